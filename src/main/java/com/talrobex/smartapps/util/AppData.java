package com.talrobex.smartapps.util;

/**
 * App-wide session state: whether the user signed out.
 */
public class AppData {
	private static AppData instance = new AppData();
	private boolean loggedOut;

	public static AppData getInstance() {
		return instance;
	}

	public boolean isLoggedOut() {
		return loggedOut;
	}

	public void setLoggedOut(boolean loggedOut) {
		this.loggedOut = loggedOut;
	}
}
