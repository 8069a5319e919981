package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/**
 * The account's payment arrangement context (the method comes from the caller).
 */
public class PaymentArrangementService extends ReportService {
	public PaymentArrangementService(Context context, HashMap<String, Object> map, String method) {
		super(context, map, method, "Payment Arrangement");
	}
}
