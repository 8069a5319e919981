package com.talrobex.smartapps.util;

import android.content.Context;

public class Utils {
	/**
	 * The app's label, as alert titles show it.
	 */
	public static String getApplicationName(Context context) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}
}
