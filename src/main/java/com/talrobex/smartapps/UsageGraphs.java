package com.talrobex.smartapps;

/**
 * The usage graphs screen for the account (arguments mbrsep, position).
 */
public class UsageGraphs extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.usageGraphs;
	}
}
