package com.talrobex.smartapps.pojo;

/**
 * The card entered on the payment path, handed from the card screen to the confirmation.
 */
public class PayInputCC {
	private static PayInputCC payInputCC = new PayInputCC();
	private CreditCardProfile creditCardProfile;
	private int updateProfile;

	public static PayInputCC getPayInputCC() {
		return payInputCC;
	}

	public void clear() {
		creditCardProfile = null;
		updateProfile = 0;
	}

	public CreditCardProfile getCreditCardProfile() {
		return creditCardProfile;
	}

	public void setCreditCardProfile(CreditCardProfile creditCardProfile) {
		this.creditCardProfile = creditCardProfile;
	}

	public int getUpdateProfile() {
		return updateProfile;
	}

	public void setUpdateProfile(int updateProfile) {
		this.updateProfile = updateProfile;
	}
}
