package com.talrobex.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talrobex.smartapps.actvtmangngservs.AppFragmentManager;
import com.talrobex.smartapps.pojo.PayMembersList;
import com.talrobex.smartapps.pojo.PayMembersList.PayMember;

/**
 * The payment screen: the chosen account and the amount to pay. Credit Card puts them into
 * PayMembersList and opens the card screen on the payment path.
 */
public class PaymentRedesign extends AppFragmentManager {
	private EditText amount;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.payment_redesign, container, false);
		Bundle bundle = getArguments();
		mbrsep = bundle.getString("mbrsep");
		pos = bundle.getInt("position");
		((TextView) view.findViewById(R.id.txtPayAccount)).setText(getString(R.string.payment_account) + " " + mbrsep);
		amount = (EditText) view.findViewById(R.id.edtPayAmount);
		// Back from the card screen ("profile"): the amount entered before is shown again.
		if (bundle.getBoolean("profile")) {
			for (PayMember member : PayMembersList.getPayMembersList().getPayMembers()) {
				if (member.mbrsep.equals(mbrsep)) {
					amount.setText(member.amount);
				}
			}
		}
		view.findViewById(R.id.btnPayCreditCard).setOnClickListener(creditCardListener);
		return view;
	}

	private OnClickListener creditCardListener = new OnClickListener() {
		public void onClick(View v) {
			PayMembersList payMembersList = PayMembersList.getPayMembersList();
			payMembersList.getPayMembers().clear();
			payMembersList.getPayMembers().add(new PayMember(mbrsep, amount.getText().toString().trim()));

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
