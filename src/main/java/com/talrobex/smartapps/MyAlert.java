package com.talrobex.smartapps;

/**
 * The Alerts screen (no arguments).
 */
public class MyAlert extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.myAlerts;
	}
}
