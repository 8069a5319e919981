package com.talrobex.smartapps.util;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AccountMember;
import com.talrobex.smartapps.pojo.CreditCardProfile;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Helpers that the screens share: XML node values, spinner adapters, card and account look-ups.
 */
public class UtilMethods {

	public UtilMethods() {
	}

	public UtilMethods(Context context) {
	}

	/**
	 * The text of the first node of that name (CDATA unwrapped); throws when the node is absent.
	 */
	public String getTheNodeValue(String xml, String node) {
		Matcher matcher = Pattern.compile("<" + node + ">(.*?)</" + node + ">", Pattern.DOTALL).matcher(xml);
		if (!matcher.find()) {
			throw new IllegalArgumentException("No node " + node);
		}
		return matcher.group(1).replace("<![CDATA[", "").replace("]]>", "");
	}

	/**
	 * The root element of a server answer.
	 */
	public static Element parseXml(String xml) throws Exception {
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml))).getDocumentElement();
	}

	public ArrayAdapter<String> createSpinAdapter(String[] items, Context context) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		return adapter;
	}

	public ArrayAdapter<String> createSpinAdapterXlarge(String[] items, Context context) {
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items);
		adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
		return adapter;
	}

	/**
	 * True when the name is NOT valid: anything but letters, spaces, dots, apostrophes and hyphens.
	 */
	public static boolean validateNameOnCC(String name) {
		return !name.matches("[A-Za-z][A-Za-z .'-]*");
	}

	/**
	 * The type of the profile's card: from its number's prefix, else from its stored type code.
	 */
	public static CardType getCardType(CreditCardProfile profile) {
		CardType type = CardType.fromNumber(profile.getCardNumber());
		return type != null ? type : CardType.fromCode(profile.getCardType());
	}

	/**
	 * The signed-in member's account with that member separator, or null.
	 */
	public static AccountMember getCurrentAccountMember(String mbrsep) {
		for (AccountMember member : AccountDtls.getAccountDtls().getMemberList()) {
			if (member.getMemberSep().equals(mbrsep)) {
				return member;
			}
		}
		return null;
	}

	public String getCurrentDate() {
		return new SimpleDateFormat("MMddyyyy", Locale.US).format(new Date());
	}

	/**
	 * SHA-256 of the text, as lower-case hex.
	 */
	public String computeHash(String text) throws NoSuchAlgorithmException, UnsupportedEncodingException {
		StringBuilder hex = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes("UTF-8"))) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
