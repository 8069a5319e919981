/*
 * Builds a one-TextView details screen for a single account: the member comes from the mbrsep
 * argument when present, otherwise from the shared member list at MainActivity.pos, and its fields
 * are shown as labelled lines.
 */
package com.talrobex.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AccountMember;
import com.talrobex.smartapps.util.UtilMethods;

/**
 * The chosen account's details (arguments mbrsep and position; without them, MainActivity.pos).
 */
public class AccountInfo extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		// Without an mbrsep argument the index MainActivity.pos is used, which AccountList sets on
		// each pick; an out-of-range pos throws here.
		AccountMember m = args != null && args.getString("mbrsep") != null ? UtilMethods.getCurrentAccountMember(args.getString("mbrsep"))
				: AccountDtls.getAccountDtls().getMemberList().get(MainActivity.pos);
		TextView text = new TextView(getActivity());
		text.setPadding(32, 32, 32, 32);
		// A ccallow or checkCode of 1 shows "Yes" and any other value "No"; the e-bill line is
		// inverted, so SEDCPPM "1" shows "No" and anything else, null included, shows "Yes".
		text.setText("Account: " + m.getMemberSep() + "\nStatus: " + m.getAccStatus() + "\nMeter: " + m.getMeter() + "\nAMR ID: " + m.getAMRID()
				+ "\nCard payments: " + (m.getCcallow() == 1 ? "Yes" : "No") + "\nCheck payments: " + (m.getCheckCode() == 1 ? "Yes" : "No")
				+ "\nE-Bill available: " + ("1".equals(m.getSEDCPPM()) ? "No" : "Yes"));
		return text;
	}
}
