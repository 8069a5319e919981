package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/** SKELETON: to be written. */
public class AccLedgerServices {
	public AccLedgerServices(Context context, HashMap<String, Object> map) {
	}

	public void execute() {
	}
}
