package com.talrobex.smartapps.util;

/**
 * Checks the card screen's ZIP fields and card numbers by CardType's rules.
 */
public class CreditCardValidator {

	/**
	 * Null when the 5-digit ZIP and the optional 4-digit extension are valid, else the alert text.
	 */
	public String validateZip(String zip5, String zip4) {
		if (zip5 == null || !zip5.matches("\\d{5}")) {
			return "Billing Zip: Please enter a valid 5 digit Zip Code.";
		}
		if (zip4 != null && !zip4.isEmpty() && !zip4.matches("\\d{4}")) {
			return "Billing Zip: Please enter a valid 4 digit Zip Code extension.";
		}
		return null;
	}

	/**
	 * True when the number fits the rules of the card type with that code (1 to 4).
	 */
	public boolean validateCreditCard(String number, int type) {
		CardType cardType = CardType.fromCode(type);
		return cardType != null && cardType.isValid(number);
	}
}
