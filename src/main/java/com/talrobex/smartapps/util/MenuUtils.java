package com.talrobex.smartapps.util;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talrobex.smartapps.pojo.AccountDtls;

/** SKELETON: to be written. */
public class MenuUtils {
	private static MenuUtils instance = new MenuUtils();

	public static MenuUtils getInstance() {
		return instance;
	}

	public void popupAccountList(FragmentActivity activity) {
	}

	public void navigateToScreen(FragmentActivity activity, Fragment fragment) {
	}

	public Bundle getBundleData(AccountDtls accountDtls, int pos) {
		return new Bundle();
	}
}
