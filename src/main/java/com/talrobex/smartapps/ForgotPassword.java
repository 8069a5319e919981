package com.talrobex.smartapps;

/**
 * The pre-login Forgot Password screen (no arguments).
 */
public class ForgotPassword extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.forgotPassword;
	}
}
