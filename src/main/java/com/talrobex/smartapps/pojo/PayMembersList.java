package com.talrobex.smartapps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The accounts and amounts being paid, and how.
 */
public class PayMembersList {
	private static PayMembersList payMembersList = new PayMembersList();
	private final List<PayMember> payMembers = new ArrayList<PayMember>();
	private String paymentType;

	public static PayMembersList getPayMembersList() {
		return payMembersList;
	}

	public List<PayMember> getPayMembers() {
		return payMembers;
	}

	public String getPaymentType() {
		return paymentType;
	}

	public void setPaymentType(String paymentType) {
		this.paymentType = paymentType;
	}

	/**
	 * One account and the amount paid on it.
	 */
	public static class PayMember {
		public final String mbrsep, amount;

		public PayMember(String mbrsep, String amount) {
			this.mbrsep = mbrsep;
			this.amount = amount;
		}
	}
}
