/*
 * Signs a user in. signIn checks that both fields are filled and posts them to the server's Login
 * method. The listener's parseResponse only fills its own fields, either an alert message or the
 * member number, user name and accounts from the XML reply. onRequestComplete then shows the
 * alert, or copies the result into the shared AccountDtls and swaps in AccountList through
 * MainActivity.
 */
package com.talrobex.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AccountMember;
import com.talrobex.smartapps.services.RequestService;
import com.talrobex.smartapps.util.AlertBoxes;
import com.talrobex.smartapps.util.UtilMethods;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The sign-in screen: user id (a user name or a member number) and password; the server's answer fills
 * AccountDtls, then the account list shows.
 */
public class Login extends Fragment {
	public static String changePasswordFirst = "no";
	private EditText userId, password;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.login, container, false);
		userId = view.findViewById(R.id.login_userid);
		password = view.findViewById(R.id.login_password);
		view.findViewById(R.id.login_signin).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				signIn();
			}
		});
		return view;
	}

	private void signIn() {
		// The user id is trimmed but the password is sent as typed, spaces included.
		String user = userId.getText().toString().trim(), pw = password.getText().toString();
		if (user.isEmpty()) {
			new AlertBoxes().alertUtil(getActivity(), "Please enter your User ID.");
			return;
		}
		if (pw.isEmpty()) {
			new AlertBoxes().alertUtil(getActivity(), "Please enter your Password.");
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user);
		params.put("password", pw);
		new RequestService(getActivity(), new RequestService.ResponseListener() {
			// Filled by parseResponse; a non-null alertMsg makes onRequestComplete stop before
			// AccountDtls is touched, so a failed sign-in leaves the previous accounts in place.
			private String alertMsg, memberNumber, userName;
			private final List<AccountMember> members = new ArrayList<AccountMember>();

			public void parseResponse(String dataTobeParsed) {
				try {
					Element root = UtilMethods.parseXml(dataTobeParsed);
					// A root element named edit carries a server message instead of account data;
					// its whole text becomes the alert.
					if (root.getTagName().equals("edit")) {
						alertMsg = root.getTextContent();
						return;
					}
					memberNumber = text(root, "MemberNumber");
					userName = text(root, "UserName");
					NodeList list = root.getElementsByTagName("member");
					for (int i = 0; i < list.getLength(); i++) {
						Element m = (Element) list.item(i);
						// ccallow and checkCode are parsed as integers, so a missing tag (text
						// returns "") or a non-number throws NumberFormatException, which the
						// catch turns into the generic failure message.
						members.add(new AccountMember(text(m, "mbrsep"), text(m, "status"), text(m, "AMRID"), text(m, "meter"),
								Integer.parseInt(text(m, "ccallow")), Integer.parseInt(text(m, "checkCode")), text(m, "SEDCPPM")));
					}
				} catch (Exception e) {
					alertMsg = "Communication failure with Server. Please try later.";
				}
			}

			public void onCommunicationFailure() {
				new AlertBoxes().alertUtil(getActivity(), "Communication failure with Server. Please try later.");
			}

			public void onRequestComplete() {
				if (alertMsg != null) {
					new AlertBoxes().alertUtil(getActivity(), alertMsg);
					return;
				}
				AccountDtls accountDtls = AccountDtls.getAccountDtls();
				accountDtls.setMemberNumber(memberNumber);
				accountDtls.setUserName(userName);
				// Clearing before addAll replaces the previous sign-in's accounts rather than
				// appending to them.
				accountDtls.getMemberList().clear();
				accountDtls.getMemberList().addAll(members);
				MainActivity.fragment = new AccountList();
				MainActivity.arrangeMenu2();
			}
		}, "Login", params, "Sign In", "Signing in please wait...").execute();
	}

	/**
	 * Returns the trimmed text of the first descendant with that tag at any depth, or "" when
	 * there is none; e.g. a member holding <status> Active </status> yields "Active".
	 */
	private static String text(Element parent, String tag) {
		NodeList list = parent.getElementsByTagName(tag);
		return list.getLength() == 0 ? "" : list.item(0).getTextContent().trim();
	}
}
