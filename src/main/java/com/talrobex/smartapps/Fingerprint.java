package com.talrobex.smartapps;

/**
 * The fingerprint sign-in screen for the account (arguments mbrsep, position).
 */
public class Fingerprint extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.fingerprint;
	}
}
