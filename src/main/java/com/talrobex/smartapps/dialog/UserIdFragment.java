package com.talrobex.smartapps.dialog;

import com.talrobex.smartapps.PlainScreen;
import com.talrobex.smartapps.R;
import com.talrobex.smartapps.pojo.AccountDtls;

/**
 * The create/change user ID screen (arguments mbrsep, position). Titled as the menu tile that
 * opens it: Create User ID while the member has no user name, else Change User ID.
 */
public class UserIdFragment extends PlainScreen {
	@Override
	protected int getTitleRes() {
		String userName = AccountDtls.getAccountDtls().getUserName();
		return userName == null || userName.length() == 0 ? R.string.createUserId : R.string.changeUserId;
	}
}
