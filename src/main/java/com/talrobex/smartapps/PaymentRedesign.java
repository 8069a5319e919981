package com.talrobex.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talrobex.smartapps.actvtmangngservs.AppFragmentManager;
import com.talrobex.smartapps.pojo.AccountMember;
import com.talrobex.smartapps.pojo.PayMembersList;
import com.talrobex.smartapps.pojo.PayMembersList.PayMember;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The payment screen: an amount to pay for the chosen account, then for each of the member's other
 * accounts that take card payments. Credit Card puts the chosen account and each other account given
 * an amount into PayMembersList and opens the card screen on the payment path.
 */
public class PaymentRedesign extends AppFragmentManager {
	private final Map<String, EditText> amounts = new LinkedHashMap<String, EditText>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.payment_redesign, container, false);
		Bundle bundle = getArguments();
		mbrsep = bundle.getString("mbrsep");
		pos = bundle.getInt("position");
		ViewGroup rows = view.findViewById(R.id.llPayMembers);
		addRow(inflater, rows, mbrsep);
		for (AccountMember member : accountDtls.getMemberList()) {
			if (!member.getMemberSep().equals(mbrsep) && member.getCcallow() == 1) {
				addRow(inflater, rows, member.getMemberSep());
			}
		}
		// Back from the card screen ("profile"): the amounts entered before are shown again.
		if (bundle.getBoolean("profile")) {
			for (PayMember member : PayMembersList.getPayMembersList().getPayMembers()) {
				if (amounts.containsKey(member.mbrsep)) {
					amounts.get(member.mbrsep).setText(member.amount);
				}
			}
		}
		view.findViewById(R.id.btnPayCreditCard).setOnClickListener(creditCardListener);
		return view;
	}

	private void addRow(LayoutInflater inflater, ViewGroup rows, String sep) {
		View row = inflater.inflate(R.layout.payment_member_row, rows, false);
		((TextView) row.findViewById(R.id.txtPayAccount)).setText(getString(R.string.payment_account) + " " + sep);
		amounts.put(sep, row.findViewById(R.id.edtPayAmount));
		rows.addView(row);
	}

	private OnClickListener creditCardListener = new OnClickListener() {
		public void onClick(View v) {
			PayMembersList payMembersList = PayMembersList.getPayMembersList();
			payMembersList.getPayMembers().clear();
			for (Map.Entry<String, EditText> entry : amounts.entrySet()) {
				String amount = entry.getValue().getText().toString().trim();
				if (entry.getKey().equals(mbrsep) || !amount.isEmpty()) {
					payMembersList.getPayMembers().add(new PayMember(entry.getKey(), amount));
				}
			}

			Bundle bundle = new Bundle();
			bundle.putBoolean("payment", true);
			bundle.putString("mbrsep", mbrsep);
			bundle.putInt("position", pos);
			bundle.putBoolean("frmExpDate", false);
			MainActivity.fragment = new CCProfile();
			MainActivity.fragment.setArguments(bundle);
			MainActivity.arrangeMenu2();
			// On an xlarge screen this screen has its own activity: close it to show the card screen.
			if (!(getLifecycleActivity() instanceof MainActivity)) {
				getLifecycleActivity().finish();
			}
		}
	};
}
