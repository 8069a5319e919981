/*
 * Confirms and submits a card payment. onCreateView shows the card from PayInputCC, its number
 * masked, with the accounts and amounts from PayMembersList, so both must be filled before this
 * screen is created. Confirm joins the amounts into one payments parameter, builds an XML card
 * record, encrypts it with CryptingUtil and posts everything to the server's MakePayment method.
 * paymentListener then reads the reply's edit or result node and shows it in a dialog.
 */
package com.talrobex.smartapps;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.smartapps.actvtmangngservs.AppFragmentManager;
import com.talrobex.smartapps.adapters.AmountInfoDialogAdapter_new;
import com.talrobex.smartapps.cryptingUtil.CryptingUtil;
import com.talrobex.smartapps.pojo.CreditCardProfile;
import com.talrobex.smartapps.pojo.PayInputCC;
import com.talrobex.smartapps.pojo.PayMembersList;
import com.talrobex.smartapps.pojo.PayMembersList.PayMember;
import com.talrobex.smartapps.pojo.ProfileCC;
import com.talrobex.smartapps.services.RequestService;
import com.talrobex.smartapps.services.RequestService.ResponseListener;
import com.talrobex.smartapps.util.UtilMethods;
import com.talrobex.smartapps.util.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the card the card screen stored in PayInputCC (masked) with the accounts and amounts;
 * Confirm sends the payment to the server, which also saves the card to the profile when
 * updateProfile is 1.
 */
public class PaymentConfirmation extends AppFragmentManager {
	/**
	 * Read once in onCreateView and reused by confirmListener, so a card profile stored in
	 * PayInputCC later is not the one sent.
	 */
	private CreditCardProfile card;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.payment_confirmation, container, false);
		// The arguments must be non-null here; a missing mbrsep gives null and a missing position
		// gives 0.
		mbrsep = getArguments().getString("mbrsep");
		pos = getArguments().getInt("position");
		card = PayInputCC.getPayInputCC().getCreditCardProfile();
		((TextView) view.findViewById(R.id.txtConfirmCard)).setText(card.getCardName() + "\n" + masked(number()) + "\n"
				+ String.format("%02d/%02d", card.getCardExpMonth(), card.getCardExpYear()));
		RecyclerView members = view.findViewById(R.id.lstConfirmMembers);
		members.setLayoutManager(new LinearLayoutManager(getLifecycleActivity()));
		members.setAdapter(new AmountInfoDialogAdapter_new(getLifecycleActivity(), PayMembersList.getPayMembersList()));
		view.findViewById(R.id.btnConfirm).setOnClickListener(confirmListener);
		return view;
	}

	/**
	 * A newly entered card has a number; otherwise the stored card's token is used, for both the
	 * masked display and the request.
	 */
	private String number() {
		return card.getCardNumber() != null ? card.getCardNumber() : card.getToken();
	}

	/**
	 * Only the last four digits are shown; the others become '*'.
	 */
	private static String masked(String number) {
		// Math.max keeps hidden at zero for values of four characters or fewer, which show whole;
		// e.g. "4111222233334444" gives twelve '*' then "4444".
		int hidden = Math.max(number.length() - 4, 0);
		return number.substring(0, hidden).replaceAll(".", "*") + number.substring(hidden);
	}

	private OnClickListener confirmListener = new OnClickListener() {
		public void onClick(View v) {
			StringBuilder payments = new StringBuilder();
			for (PayMember member : PayMembersList.getPayMembersList().getPayMembers()) {
				// Pairs are written as sep:amount joined by ';', e.g. two members give
				// "A:10.00;B:5.00"; ';' is added only once the builder is non-empty, so there is
				// no leading separator.
				payments.append(payments.length() > 0 ? ";" : "").append(member.mbrsep).append(':').append(member.amount);
			}
			// A new card goes as its number; the stored card as its token.
			String cardNode = card.getCardNumber() != null ? "<ccardnum>" + card.getCardNumber() + "</ccardnum>"
					: "<token>" + card.getToken() + "</token>";
			String email = ProfileCC.getProfileCC().getEMailAddress();
			// The record's expiry is YYMM, the reverse of the on-screen order: year 27 and month 3
			// give "2703". The holder name sits in CDATA, so characters such as & do not break the
			// XML.
			String xmlrequest = "<data><mbrno>" + accountDtls.getMemberNumber() + "</mbrno><ccardtype>" + card.getCardType()
					+ "</ccardtype>" + cardNode + "<ccholdername><![CDATA[" + card.getCardName() + "]]></ccholdername><ccardexpdte>"
					+ String.format("%02d%02d", card.getCardExpYear(), card.getCardExpMonth()) + "</ccardexpdte><zip>" + card.getCardZIP()
					+ "</zip><cvv2code>" + card.getCVV() + "</cvv2code><emailaddr>" + (email == null ? "" : email) + "</emailaddr></data>";

			Map<String, String> urlParameters = new HashMap<String, String>();
			urlParameters.put("memberNumber", accountDtls.getMemberNumber());
			urlParameters.put("paymentType", PayMembersList.getPayMembersList().getPaymentType());
			urlParameters.put("updateProfile", String.valueOf(PayInputCC.getPayInputCC().getUpdateProfile()));
			urlParameters.put("payments", payments.toString());
			try {
				// Only the XML record is encrypted; the other parameters go as they are. If
				// encryption throws, an alert shows and no request is sent.
				urlParameters.put("inputData", CryptingUtil.encrypt(xmlrequest));
			} catch (Exception e) {
				alert("Communication failure with Server. Please try later.");
				return;
			}
			new RequestService(getLifecycleActivity(), paymentListener, "MakePayment", urlParameters, "Payment", "Please wait...").execute();
		}
	};

	private ResponseListener paymentListener = new ResponseListener() {
		String message;

		@Override
		public void parseResponse(String dataTobeParsed) {
			UtilMethods utilMethods = new UtilMethods();
			try {
				message = utilMethods.getTheNodeValue(dataTobeParsed, dataTobeParsed.contains("<edit>") ? "edit" : "result");
			} catch (Exception e) {
				message = "Communication failure with Server. Please try later.";
			}
		}

		@Override
		public void onCommunicationFailure() {
			alert("Communication failure with Server. Please try later.");
		}

		@Override
		public void onRequestComplete() {
			alert(message);
		}
	};

	/**
	 * Titled with the application's name; the single OK button only dismisses the dialog.
	 */
	private void alert(String message) {
		new AlertDialog.Builder(getLifecycleActivity()).setTitle(Utils.getApplicationName(getLifecycleActivity())).setMessage(message)
				.setNeutralButton("OK", null).show();
	}
}
