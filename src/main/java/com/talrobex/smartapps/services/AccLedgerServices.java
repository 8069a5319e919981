package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/**
 * The account's ledger rows for the months from billMonthYear to toMonthYear (M/yyyy), method from the map.
 */
public class AccLedgerServices extends ReportService {
	public AccLedgerServices(Context context, HashMap<String, Object> map) {
		super(context, map, (String) map.get("method"), "Account Ledger", "withDate", String.valueOf(map.get("withDate")),
				"billMonthYear", (String) map.get("billMonthYear"), "toMonthYear", (String) map.get("toMonthYear"));
	}
}
