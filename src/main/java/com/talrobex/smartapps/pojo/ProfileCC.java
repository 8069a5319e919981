/*
 * Holds the member's stored card profile in one shared instance: the e-mail address, whether auto
 * and one-time payments exist, and the card.
 */
package com.talrobex.smartapps.pojo;

/**
 * The member's stored credit-card profile, as the server last sent it.
 */
public class ProfileCC {
	private static ProfileCC profileCC = new ProfileCC();
	private String EMailAddress;
	/**
	 * Both flags are false until set.
	 */
	private boolean haveAutoPay, haveOnetimePay;
	private CreditCardProfile creditCardProfile;

	public static ProfileCC getProfileCC() {
		return profileCC;
	}

	public String getEMailAddress() {
		return EMailAddress;
	}

	public void setEMailAddress(String EMailAddress) {
		this.EMailAddress = EMailAddress;
	}

	public boolean isHaveAutoPay() {
		return haveAutoPay;
	}

	public void setHaveAutoPay(boolean haveAutoPay) {
		this.haveAutoPay = haveAutoPay;
	}

	public boolean isHaveOnetimePay() {
		return haveOnetimePay;
	}

	public void setHaveOnetimePay(boolean haveOnetimePay) {
		this.haveOnetimePay = haveOnetimePay;
	}

	/**
	 * Keeps the given object itself, so later changes made through the caller's reference show
	 * here.
	 */
	public void setCreditCardProfile(CreditCardProfile creditCardProfile) {
		this.creditCardProfile = creditCardProfile;
	}
}
