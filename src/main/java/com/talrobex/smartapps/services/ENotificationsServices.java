package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/** SKELETON: to be written. */
public class ENotificationsServices {
	public static String serviceName;

	public ENotificationsServices(Context context, HashMap<String, Object> map) {
	}

	public void execute() {
	}
}
