package com.talrobex.smartapps;

/**
 * The Utility Communications screen for the account (arguments mbrsep, position).
 */
public class UtilityCommunications extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.utilityCommunications;
	}
}
