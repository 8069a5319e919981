package com.talrobex.smartapps;

/**
 * The Report Outage screen for the account (arguments mbrsep, position).
 */
public class ReportOutage extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.reportOutage;
	}
}
