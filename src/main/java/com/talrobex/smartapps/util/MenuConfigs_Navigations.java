package com.talrobex.smartapps.util;

import android.content.Context;

/** SKELETON: to be written. */
public class MenuConfigs_Navigations {
	public MenuConfigs_Navigations(Context context) {
	}

	public boolean isMenuEnable(String actionType, int pos) {
		return false;
	}

	public void navigateToScreen(Context context, String title, int pos) {
	}
}
