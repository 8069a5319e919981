/*
 * Starts the app in two server steps: GetAppSettings fills AppSettingsPOJO's values, then GetMenus
 * rebuilds Menus, and MainActivity opens once both succeed. menusStep tells the shared listener
 * methods which reply they are handling, and alertMsg carries any error from parseResponse to
 * onRequestComplete. Any error shows an alert whose OK still opens MainActivity. After a sign-out
 * the server is not called: the shared sign-in and payment state is reset and MainActivity starts
 * in a fresh task.
 */
package com.talrobex.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AppConfig;
import com.talrobex.smartapps.pojo.AppSettingsPOJO;
import com.talrobex.smartapps.pojo.Menus;
import com.talrobex.smartapps.pojo.PayInputCC;
import com.talrobex.smartapps.pojo.PayMembersList;
import com.talrobex.smartapps.pojo.ProfileCC;
import com.talrobex.smartapps.pojo.RootMenu;
import com.talrobex.smartapps.pojo.SubMenu;
import com.talrobex.smartapps.services.RequestService;
import com.talrobex.smartapps.util.AppData;
import com.talrobex.smartapps.util.UtilMethods;
import com.talrobex.smartapps.util.Utils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.util.HashMap;

/**
 * The launcher: loads the utility's settings, then its menus, from the server and opens MainActivity.
 * After a sign-out it clears the signed-in member and the payment state, and opens MainActivity (at
 * Login) in a new task.
 */
public class Splash extends Activity implements RequestService.ResponseListener {
	/**
	 * False during the settings request and set true only after settings come back without error,
	 * so each reply goes to the matching parse branch.
	 */
	private boolean menusStep;
	private String alertMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppConfig.getAppConfig().load(this);
		if (AppData.getInstance().isLoggedOut()) {
			// The logout flag is cleared first so the next launch loads settings and menus
			// normally.
			AppData.getInstance().setLoggedOut(false);
			AccountDtls accountDtls = AccountDtls.getAccountDtls();
			accountDtls.getMemberList().clear();
			accountDtls.setMemberNumber(null);
			accountDtls.setUserName(null);
			PayInputCC.getPayInputCC().clear();
			PayMembersList.getPayMembersList().getPayMembers().clear();
			ProfileCC profileCC = ProfileCC.getProfileCC();
			profileCC.setEMailAddress(null);
			profileCC.setHaveAutoPay(false);
			profileCC.setHaveOnetimePay(false);
			profileCC.setCreditCardProfile(null);
			// CLEAR_TASK with NEW_TASK removes the existing activities, so Back cannot return to
			// the signed-in screens.
			startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
			finish();
			return;
		}
		request("GetAppSettings");
	}

	private void request(String method) {
		new RequestService(this, this, method, new HashMap<String, String>(), getString(R.string.app_name), "Loading please wait...").execute();
	}

	@Override
	public void parseResponse(String dataTobeParsed) {
		// Cleared for each reply so only this reply's error is reported.
		alertMsg = null;
		try {
			Element root = UtilMethods.parseXml(dataTobeParsed);
			if (root.getTagName().equals("edit")) {
				alertMsg = root.getTextContent();
			} else if (!menusStep) {
				// Each direct child element of the settings root becomes one value keyed by its
				// tag name with trimmed text, e.g. <Name> x </Name> stores Name with "x";
				// whitespace text between elements is skipped.
				for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						AppSettingsPOJO.getAppSettings().getValues().put(n.getNodeName(), n.getTextContent().trim());
					}
				}
			} else {
				// Cleared before rebuilding so menus from an earlier load do not remain.
				Menus.getMenusData().getMenus().clear();
				for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling()) {
					if (n instanceof Element) {
						Element r = (Element) n;
						// Boolean.parseBoolean treats only "true", in any letter case, as active;
						// a missing attribute reads as "" and therefore false.
						RootMenu rootMenu = new RootMenu(r.getAttribute("caption"), r.getAttribute("actionType"), Boolean.parseBoolean(r.getAttribute("active")));
						for (Node s = r.getFirstChild(); s != null; s = s.getNextSibling()) {
							if (s instanceof Element) {
								Element sub = (Element) s;
								rootMenu.getSubmenus().put(sub.getAttribute("caption"),
										new SubMenu(sub.getAttribute("caption"), sub.getAttribute("actionType"), Boolean.parseBoolean(sub.getAttribute("active"))));
							}
						}
						Menus.getMenusData().getMenus().put(rootMenu.getCaption(), rootMenu);
					}
				}
			}
		} catch (Exception e) {
			alertMsg = "Communication failure with Server. Please try later.";
		}
	}

	@Override
	public void onCommunicationFailure() {
		// Sends a network failure through onRequestComplete so it gets the same alert-then-open
		// path as a parse error.
		alertMsg = "Communication failure with Server. Please try later.";
		onRequestComplete();
	}

	@Override
	public void onRequestComplete() {
		if (alertMsg != null) {
			// Login still opens after the alert: the user can fix the server address from its menu.
			new AlertDialog.Builder(this).setTitle(Utils.getApplicationName(this)).setMessage(alertMsg).setCancelable(false)
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							openMain();
						}
					}).show();
		} else if (!menusStep) {
			// Set before the second request so its reply takes the menus branch of parseResponse.
			menusStep = true;
			request("GetMenus");
		} else {
			openMain();
		}
	}

	/**
	 * finish removes Splash so Back from MainActivity does not return to it.
	 */
	private void openMain() {
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
