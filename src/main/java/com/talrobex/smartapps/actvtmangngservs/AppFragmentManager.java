package com.talrobex.smartapps.actvtmangngservs;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/**
 * Base of the app's screens: the chosen account, the utility's settings, the signed-in member and
 * the device's screen size.
 */
public class AppFragmentManager extends Fragment {
	protected String mbrsep;
	protected int pos;
	protected AppSettingsPOJO appSettings = AppSettingsPOJO.getAppSettings();
	protected AccountDtls accountDtls = AccountDtls.getAccountDtls();
	protected DeviceConfig deviceConfig = new DeviceConfig();

	/**
	 * The activity that shows this screen.
	 */
	public Activity getLifecycleActivity() {
		return getActivity();
	}

	public class DeviceConfig {
		/**
		 * True when the screen's configuration is an xlarge screen.
		 */
		public boolean getIsXlargeScreen() {
			int size = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
			return size == Configuration.SCREENLAYOUT_SIZE_XLARGE;
		}
	}
}
