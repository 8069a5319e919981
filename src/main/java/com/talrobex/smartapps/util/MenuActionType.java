package com.talrobex.smartapps.util;

/**
 * The menu action types that the bottom menu builds tiles from.
 */
public enum MenuActionType {
	MakePayment, OutageMap, Facebook, Twitter, Instagram, LinkedIn, YouTube, Pinterest, Reddit, Feedback, Links, Cus1, Settings,
	Facebook1, Twitter1, Instagram1, LinkedIn1, YouTube1, Pinterest1, Reddit1, Feedback1, Custom1, AccountList, ChangePwd,
	CreateUserId, TouchID, SignOut
}
