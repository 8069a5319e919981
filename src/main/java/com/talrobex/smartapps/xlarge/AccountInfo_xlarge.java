package com.talrobex.smartapps.xlarge;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.AccountInfo;

/**
 * The AccountInfo screen in its own activity on an xlarge screen.
 */
public class AccountInfo_xlarge extends XlargeFragmentHost {

	@Override
	protected Fragment createFragment() {
		return new AccountInfo();
	}
}
