/*
 * Mutable holder of one card's name, number, token, CVV, ZIP, expiry and type, plus a flag for
 * whether the profile changed. Strings are null and numbers 0 until set.
 */
package com.talrobex.smartapps.pojo;

/**
 * A credit card as the profile screen and the payment path hold it.
 */
public class CreditCardProfile {
	private String cardName, cardNumber, token, CVV, cardZIP, old_token;
	private int cardExpMonth, cardExpYear, cardType;
	/**
	 * Only setProfileChanged sets this flag; the other setters leave it as it is.
	 */
	private boolean profileChanged;

	public String getCardName() {
		return cardName;
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getCVV() {
		return CVV;
	}

	public void setCVV(String CVV) {
		this.CVV = CVV;
	}

	public String getCardZIP() {
		return cardZIP;
	}

	public void setCardZIP(String cardZIP) {
		this.cardZIP = cardZIP;
	}

	public void setOld_token(String old_token) {
		this.old_token = old_token;
	}

	public int getCardExpMonth() {
		return cardExpMonth;
	}

	public void setCardExpMonth(int cardExpMonth) {
		this.cardExpMonth = cardExpMonth;
	}

	public int getCardExpYear() {
		return cardExpYear;
	}

	public void setCardExpYear(int cardExpYear) {
		this.cardExpYear = cardExpYear;
	}

	public int getCardType() {
		return cardType;
	}

	public void setCardType(int cardType) {
		this.cardType = cardType;
	}

	public boolean isProfileChanged() {
		return profileChanged;
	}

	public void setProfileChanged(boolean profileChanged) {
		this.profileChanged = profileChanged;
	}

	/**
	 * True when the profile holds a card: a number or a token.
	 */
	public boolean isHasProfile() {
		// Either field counts only when it is non-null and non-empty. A null number with token
		// "t1" gives true, while an empty number and an empty token give false.
		return (cardNumber != null && !cardNumber.isEmpty()) || (token != null && !token.isEmpty());
	}
}
