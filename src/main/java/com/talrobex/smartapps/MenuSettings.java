package com.talrobex.smartapps;

/**
 * The account's settings screen (arguments mbrsep, bannerVisible).
 */
public class MenuSettings extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.menuSettings;
	}
}
