package com.talrobex.smartapps.util;

/** SKELETON: to be written. */
public class PayControlFlags {
	private static PayControlFlags payControlFlags = new PayControlFlags();

	public static PayControlFlags getPayControlFlags() {
		return payControlFlags;
	}

	public boolean isInvoicePayment() {
		return false;
	}
}
