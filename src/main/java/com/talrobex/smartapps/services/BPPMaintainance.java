package com.talrobex.smartapps.services;

import android.content.Context;

import com.talrobex.smartapps.MainActivity;

import java.util.HashMap;

/**
 * The account's bank payments of the kind MainActivity.isOneTimePay names (OneTimePay or DraftPay).
 */
public class BPPMaintainance extends ReportService {
	public BPPMaintainance(Context context, HashMap<String, Object> map) {
		super(context, map, "GetBankPayments", "OneTimePay".equals(MainActivity.isOneTimePay) ? "One-time Payment" : "Pay by Draft",
				"payType", MainActivity.isOneTimePay);
	}
}
