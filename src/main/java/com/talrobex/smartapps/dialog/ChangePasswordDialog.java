package com.talrobex.smartapps.dialog;

import com.talrobex.smartapps.PlainScreen;
import com.talrobex.smartapps.R;

/**
 * The change-password screen that MainActivity shows when MainActivity.changePassword is set.
 */
public class ChangePasswordDialog extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.change_pwd;
	}
}
