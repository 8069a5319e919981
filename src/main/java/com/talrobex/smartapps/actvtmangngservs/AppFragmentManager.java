package com.talrobex.smartapps.actvtmangngservs;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/** SKELETON: to be written. */
public class AppFragmentManager extends Fragment {
	protected String mbrsep;
	protected int pos;
	protected AppSettingsPOJO appSettings = AppSettingsPOJO.getAppSetings();
	protected AccountDtls accountDtls = AccountDtls.getAccountDtls();
	protected DeviceConfig deviceConfig = new DeviceConfig();

	public Activity getLifecycleActivity() {
		return getActivity();
	}

	public class DeviceConfig {
		public boolean getIsXlargeScreen() {
			return false;
		}
	}
}
