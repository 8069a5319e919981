package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/** SKELETON: to be written. */
public class ArrangementsServices {
	public ArrangementsServices(Context context, HashMap<String, Object> map) {
	}

	public void execute() {
	}
}
