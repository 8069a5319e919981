package com.talrobex.smartapps.util;

import android.content.Context;

import java.util.HashMap;

/** SKELETON: to be written. */
public class OnProgrsBakgrndProcess {
	public static String button;

	public OnProgrsBakgrndProcess(Context context, HashMap<String, Object> map) {
	}

	public void execute() {
	}
}
