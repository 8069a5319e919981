package com.talrobex.smartapps.util;

/**
 * How the payment is being made. No screen of the app pays invoices, so isInvoicePayment is false.
 */
public class PayControlFlags {
	private static PayControlFlags payControlFlags = new PayControlFlags();

	public static PayControlFlags getPayControlFlags() {
		return payControlFlags;
	}

	public boolean isInvoicePayment() {
		return false;
	}
}
