package com.talrobex.smartapps.util;

import android.content.Context;

/** SKELETON: to be written. */
public class AlertBoxes {
	public void alertUtil(Context context, String message) {
	}
}
