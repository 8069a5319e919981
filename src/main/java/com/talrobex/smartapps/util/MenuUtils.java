package com.talrobex.smartapps.util;

import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.talrobex.smartapps.AccountInfo;
import com.talrobex.smartapps.Data;
import com.talrobex.smartapps.MainActivity;
import com.talrobex.smartapps.R;
import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AccountMember;

import java.util.List;

/**
 * Account and navigation helpers of the bottom menu.
 */
public class MenuUtils {
	private static MenuUtils instance = new MenuUtils();

	public static MenuUtils getInstance() {
		return instance;
	}

	/**
	 * Lists the signed-in member's accounts; picking one makes it the selected account
	 * (MainActivity.pos, Data.Account.position) and shows its AccountInfo.
	 */
	public void popupAccountList(final FragmentActivity activity) {
		final AccountDtls accountDtls = AccountDtls.getAccountDtls();
		List<AccountMember> members = accountDtls.getMemberList();
		String[] items = new String[members.size()];
		for (int i = 0; i < items.length; i++) {
			items[i] = members.get(i).getMemberSep();
		}
		new AlertDialog.Builder(activity)
				.setTitle(R.string.accList)
				.setItems(items, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.pos = which;
						Data.Account.position = which;
						Fragment accountInfo = new AccountInfo();
						accountInfo.setArguments(getBundleData(accountDtls, which));
						navigateToScreen(activity, accountInfo);
					}
				})
				.show();
	}

	/**
	 * Shows fragment in MainActivity's content container.
	 */
	public void navigateToScreen(FragmentActivity activity, Fragment fragment) {
		activity.getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_fragment, fragment).commit();
	}

	/**
	 * The arguments naming the account at pos: mbrsep and position.
	 */
	public Bundle getBundleData(AccountDtls accountDtls, int pos) {
		Bundle bundle = new Bundle();
		bundle.putString("mbrsep", accountDtls.getMemberList().get(pos).getMemberSep());
		bundle.putInt("position", pos);
		return bundle;
	}
}
