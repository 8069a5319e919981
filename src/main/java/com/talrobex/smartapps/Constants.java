package com.talrobex.smartapps;

public class Constants {
	public static class IntervalValues {
		/** Milliseconds between two shakes of the more-options button. */
		public static final long repeatAnimationInterval = 3000;
	}
}
