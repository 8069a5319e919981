/*
 * Immutable record of one account of the signed-in member: five strings and two integer codes,
 * each as given to the constructor.
 */
package com.talrobex.smartapps.pojo;

/**
 * One account (member separator) of the signed-in member, as the server's login answer lists it.
 */
public class AccountMember {
	private final String memberSep, accStatus, AMRID, meter, SEDCPPM;
	private final int ccallow, checkCode;

	/**
	 * The arguments come as memberSep, accStatus, AMRID, meter, ccallow, checkCode, SEDCPPM, which
	 * differs from the field order, so callers must keep to this order.
	 */
	public AccountMember(String memberSep, String accStatus, String AMRID, String meter, int ccallow, int checkCode, String SEDCPPM) {
		this.memberSep = memberSep;
		this.accStatus = accStatus;
		this.AMRID = AMRID;
		this.meter = meter;
		this.ccallow = ccallow;
		this.checkCode = checkCode;
		this.SEDCPPM = SEDCPPM;
	}

	public String getMemberSep() {
		return memberSep;
	}

	public String getAccStatus() {
		return accStatus;
	}

	public String getAMRID() {
		return AMRID;
	}

	public String getMeter() {
		return meter;
	}

	public int getCcallow() {
		return ccallow;
	}

	public int getCheckCode() {
		return checkCode;
	}

	public String getSEDCPPM() {
		return SEDCPPM;
	}
}
