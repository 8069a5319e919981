package com.talrobex.smartapps;

import android.os.Bundle;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/**
 * The in-app page of a social network or custom link, chosen by the network argument.
 */
public class MenuTwitter extends WebPage {
	@Override
	protected String getUrl() {
		Bundle args = getArguments();
		return args == null ? null : urlOf(args.getString("network"), args);
	}

	/**
	 * The settings' URL for a network; feedback's comes from the feedbackURL argument. customN is
	 * the N-th custom link slot in the settings' order: custom1 is CustomWebURL (the Links page's),
	 * so custom2..custom5 are CustomURL1..CustomURL4.
	 */
	static String urlOf(String network, Bundle args) {
		AppSettingsPOJO settings = AppSettingsPOJO.getAppSettings();
		if (network == null) {
			return null;
		}
		switch (network) {
			case "twitter":
				return settings.getTwitter();
			case "insta":
				return settings.getInstagramUrl();
			case "linkedin":
				return settings.getLinkedInUrl();
			case "youtube":
				return settings.getYouTubeUrl();
			case "pinterest":
				return settings.getPinterestUrl();
			case "reddit":
				return settings.getRedditUrl();
			case "custom1":
				return settings.getCustomWebURL();
			case "custom2":
				return settings.getCustomURL1();
			case "custom3":
				return settings.getCustomURL2();
			case "custom4":
				return settings.getCustomURL3();
			case "custom5":
				return settings.getCustomURL4();
			case "feedback":
				return args.getString("feedbackURL");
			default:
				return null;
		}
	}
}
