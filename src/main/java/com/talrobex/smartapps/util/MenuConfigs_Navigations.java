package com.talrobex.smartapps.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.CCProfile;
import com.talrobex.smartapps.MainActivity;
import com.talrobex.smartapps.MenuInformation;
import com.talrobex.smartapps.MenuLocations;
import com.talrobex.smartapps.PaymentRedesign;
import com.talrobex.smartapps.R;
import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.Menus;

/**
 * Which menus are on for an account, and the screens the menu opens by their titles.
 */
public class MenuConfigs_Navigations {
	public MenuConfigs_Navigations(Context context) {
	}

	/**
	 * True when the signed-in member has an account at pos and the menu of actionType is active.
	 */
	public boolean isMenuEnable(String actionType, int pos) {
		return pos >= 0 && pos < AccountDtls.getAccountDtls().getMemberList().size() && Menus.getActiveMenu(actionType);
	}

	/**
	 * Shows the screen of title (Account Profile, Make Payment, Auto Pay, Locations, Information)
	 * for the account at pos, through MainActivity.fragment and MainActivity.arrangeMenu2().
	 */
	public void navigateToScreen(Context context, String title, int pos) {
		Bundle bundle = MenuUtils.getInstance().getBundleData(AccountDtls.getAccountDtls(), pos);
		Fragment fragment;
		if (title.equals(context.getString(R.string.acctProf))) {
			fragment = new CCProfile();
			bundle.putBoolean("payment", false);
		} else if (title.equals(context.getString(R.string.make_payment)) || title.equals(context.getString(R.string.auto_pay))) {
			fragment = new PaymentRedesign();
		} else if (title.equals(context.getString(R.string.menuLocation))) {
			fragment = new MenuLocations();
			bundle.putBoolean("bannerVisible", false);
		} else if (title.equals(context.getString(R.string.menuInformation))) {
			fragment = new MenuInformation();
			bundle.putBoolean("bannerVisible", false);
		} else {
			return;
		}
		fragment.setArguments(bundle);
		MainActivity.fragment = fragment;
		MainActivity.arrangeMenu2();
	}
}
