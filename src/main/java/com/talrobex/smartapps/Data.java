package com.talrobex.smartapps;

/**
 * Plain static state shared by the screens.
 */
public class Data {
	public static class Account {
		public static double osVersion = android.os.Build.VERSION.SDK_INT;
		public static boolean forceChangePwd, first_time;
		public static String accstatus, membersep;
		public static int position;
	}
}
