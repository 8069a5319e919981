package com.talrobex.smartapps;

/**
 * The pre-login New User screen (no arguments).
 */
public class NewUser extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.newUser;
	}
}
