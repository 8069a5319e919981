package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/** SKELETON: to be written. */
public class PaymentArrangementService {
	public PaymentArrangementService(Context context, HashMap<String, Object> map, String method) {
	}

	public void execute() {
	}
}
