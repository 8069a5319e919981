/*
 * Requests the account's arrangements with a fixed method and title; the only parameter sent is
 * mbrsep from the map.
 */
package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/**
 * The account's payment arrangements.
 */
public class ArrangementsServices extends ReportService {
	public ArrangementsServices(Context context, HashMap<String, Object> map) {
		super(context, map, "GetArrangements", "View Arrangements");
	}
}
