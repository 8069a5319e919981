package com.talrobex.smartapps.util;

import android.content.Context;

/**
 * The card types with their codes (1 to 4, as CCProfile's constants) and their rules: Visa 13 to 16
 * digits starting with 4, Mastercard 16 digits starting 51 to 55, Discover 16 digits starting 6011,
 * Amex 15 digits starting 34 or 37.
 */
public enum CardType {
	VISA(1, 13, 16, "4"), MASTERCARD(2, 16, 16, "51", "52", "53", "54", "55"), DISCOVER(3, 16, 16, "6011"), AMEX(4, 15, 15, "34", "37");

	public final int code;
	private final int minLength, maxLength;
	private final String[] prefixes;

	CardType(int code, int minLength, int maxLength, String... prefixes) {
		this.code = code;
		this.minLength = minLength;
		this.maxLength = maxLength;
		this.prefixes = prefixes;
	}

	public static CardType fromCode(int code) {
		for (CardType type : values()) {
			if (type.code == code) {
				return type;
			}
		}
		return null;
	}

	/**
	 * The type whose prefix the number starts with, or null.
	 */
	public static CardType fromNumber(String number) {
		for (CardType type : values()) {
			for (String prefix : type.prefixes) {
				if (number != null && number.startsWith(prefix)) {
					return type;
				}
			}
		}
		return null;
	}

	public boolean isValid(String number) {
		return number.matches("\\d+") && number.length() >= minLength && number.length() <= maxLength && fromNumber(number) == this;
	}

	/**
	 * The drawable of this type's icon, or -1 when there is none.
	 */
	public int imageId(Context context) {
		int id = context.getResources().getIdentifier("ic_card_" + name().toLowerCase(), "drawable", context.getPackageName());
		return id == 0 ? -1 : id;
	}
}
