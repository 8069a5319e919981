package com.talrobex.smartapps.util;

import android.app.AlertDialog;
import android.content.Context;

public class AlertBoxes {
	/**
	 * Shows message in an alert titled with the app's name, closed by OK.
	 */
	public void alertUtil(Context context, String message) {
		new AlertDialog.Builder(context)
				.setTitle(Utils.getApplicationName(context))
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
