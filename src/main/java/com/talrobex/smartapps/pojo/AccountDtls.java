/*
 * Holds the signed-in member's number, user name and account list in one shared instance that
 * every caller reaches through getAccountDtls.
 */
package com.talrobex.smartapps.pojo;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in member: filled by Login from the server's answer.
 */
public class AccountDtls {
	private static AccountDtls accountDtls = new AccountDtls();
	/**
	 * Both stay null until set.
	 */
	private String memberNumber, userName;
	private List<AccountMember> memberList = new ArrayList<AccountMember>();

	public static AccountDtls getAccountDtls() {
		return accountDtls;
	}

	public String getMemberNumber() {
		return memberNumber;
	}

	public void setMemberNumber(String memberNumber) {
		this.memberNumber = memberNumber;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * The list is created once and returned itself, so callers fill or clear it in place and
	 * earlier references stay valid.
	 */
	public List<AccountMember> getMemberList() {
		return memberList;
	}
}
