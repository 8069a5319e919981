/*
 * Requests the account's levelized billing details. serviceName is read as the method when the
 * constructor runs, so it must be set beforehand.
 */
package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/**
 * The account's levelized billing details (method: serviceName).
 */
public class LevelizedBillingServices extends ReportService {
	public static String serviceName;

	public LevelizedBillingServices(Context context, HashMap<String, Object> map) {
		super(context, map, serviceName, "Levelized Billing");
	}
}
