/*
 * Hosts every screen in one content container and keeps navigation state in static fields: other
 * screens set fragment and call arrangeMenu2, which replaces the container's content through the
 * activity held in current. onCreate picks the first screen from the changePassword and
 * createChangeUserId flags, falling back to Login, and only then builds the bottom menu; clearFlag
 * resets the boolean flags.
 */
package com.talrobex.smartapps;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.dialog.ChangePasswordDialog;
import com.talrobex.smartapps.dialog.UserIdFragment;
import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AppConfig;
import com.talrobex.smartapps.util.MenuBottom;
import com.talrobex.smartapps.util.MenuUtils;

/**
 * The app's main screen: a content container for the screens and the bottom-sheet menu.
 */
public class MainActivity extends AppCompatActivity {
	public static Fragment fragment;
	public static int pos;
	public static String pre_post_login = "";
	public static String isOneTimePay = "";
	public static boolean changePassword, createChangeUserId, eNotificationsFlag, bills, payHistFlag, viewPledgesFlag, meterReadFlag,
			estmtBillFlag, levelizedBillFlag, isUsageGraphsloaded;
	/**
	 * Set in onCreate and again in onResume so the static arrangeMenu2 reaches the live activity's
	 * fragment manager; it stays null until the first onCreate.
	 */
	private static MainActivity current;
	private MenuBottom menuBottom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		current = this;
		AppConfig.getAppConfig().load(this);
		setContentView(R.layout.activity_main);
		Fragment start;
		if (changePassword) {
			start = new ChangePasswordDialog();
		} else if (createChangeUserId) {
			start = new UserIdFragment();
			// The user-id screen gets its arguments from MenuUtils for the account at index pos.
			start.setArguments(MenuUtils.getInstance().getBundleData(AccountDtls.getAccountDtls(), pos));
		} else {
			start = new Login();
		}
		// Shown at once, so the menu below is built for this screen.
		getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_fragment, start).commitNow();
		menuBottom = new MenuBottom(findViewById(R.id.bottom_sheet), findViewById(R.id.btnMoreOptions),
				findViewById(R.id.linearMoreOptions), findViewById(R.id.grid_view_bottomsheet), this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		current = this;
	}

	/**
	 * Shows MainActivity.fragment in the content container.
	 */
	public static void arrangeMenu2() {
		// commit schedules the replace instead of running it at once as commitNow does in
		// onCreate; a call before any onCreate throws NullPointerException because current is
		// still null.
		current.getSupportFragmentManager().beginTransaction().replace(R.id.activity_main_content_fragment, fragment).commit();
	}

	/**
	 * Resets each boolean flag, changePassword and createChangeUserId included, so the next
	 * onCreate starts at Login; pos and the two string fields are left as they are.
	 */
	public static void clearFlag() {
		changePassword = false;
		createChangeUserId = false;
		eNotificationsFlag = false;
		bills = false;
		payHistFlag = false;
		viewPledgesFlag = false;
		meterReadFlag = false;
		estmtBillFlag = false;
		levelizedBillFlag = false;
		isUsageGraphsloaded = false;
	}
}
