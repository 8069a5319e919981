/*
 * A ReportService bound to the server call GetPledges under the title View Pledges; the context
 * and map pass through as given.
 */
package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/**
 * The account's pledges.
 */
public class ViewPledgesService extends ReportService {
	public ViewPledgesService(Context context, HashMap<String, Object> map) {
		super(context, map, "GetPledges", "View Pledges");
	}
}
