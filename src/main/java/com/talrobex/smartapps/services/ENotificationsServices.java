/*
 * Requests the account's e-notification details. serviceName is read as the method when the
 * constructor runs, so it must be set first.
 */
package com.talrobex.smartapps.services;

import android.content.Context;

import java.util.HashMap;

/**
 * The account's e-bill details (method: serviceName).
 */
public class ENotificationsServices extends ReportService {
	public static String serviceName;

	public ENotificationsServices(Context context, HashMap<String, Object> map) {
		super(context, map, serviceName, "E-Notifications");
	}
}
