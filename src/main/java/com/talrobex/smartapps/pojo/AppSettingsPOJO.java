/*
 * Keeps the utility's settings as raw strings in one shared map keyed by name, which callers fill
 * through getValues. Each getter reads a single key: text settings come back as stored, and
 * numeric ones are parsed by number on every call. Nothing is cached, so a later change to the map
 * shows at once.
 */
package com.talrobex.smartapps.pojo;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The utility's settings from the server, held by their node names. An unset value is null (a
 * number: 0); a value sent empty stays empty.
 */
public class AppSettingsPOJO {
	private static AppSettingsPOJO appSettings = new AppSettingsPOJO();
	private final Map<String, String> values = new HashMap<String, String>();
	private boolean fromAccInfo;

	public static AppSettingsPOJO getAppSettings() {
		return appSettings;
	}

	public Map<String, String> getValues() {
		return values;
	}

	private String text(String name) {
		return values.get(name);
	}

	/**
	 * Any failure gives 0: a missing key makes trim throw on null, and text that is not an integer
	 * fails to parse. For example, " 1 " gives 1 after trimming, and "yes" gives 0.
	 */
	private int number(String name) {
		try {
			return Integer.parseInt(values.get(name).trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public String getFacebook() {
		return text("Facebook");
	}

	public String getTwitter() {
		return text("Twitter");
	}

	public String getInstagramUrl() {
		return text("InstagramUrl");
	}

	public String getLinkedInUrl() {
		return text("LinkedInUrl");
	}

	public String getYouTubeUrl() {
		return text("YouTubeUrl");
	}

	public String getPinterestUrl() {
		return text("PinterestUrl");
	}

	public String getRedditUrl() {
		return text("RedditUrl");
	}

	public int getCustomWebEnabled() {
		return number("CustomWebEnabled");
	}

	public int getCustomWebEnabled1() {
		return number("CustomWebEnabled1");
	}

	public int getCustomWebEnabled2() {
		return number("CustomWebEnabled2");
	}

	public String getCustomMenuName() {
		return text("CustomMenuName");
	}

	public String getCustom1MenuName() {
		return text("Custom1MenuName");
	}

	public String getCustom2MenuName() {
		return text("Custom2MenuName");
	}

	public String getCustomWebURL() {
		return text("CustomWebURL");
	}

	public String getCustomURL1() {
		return text("CustomURL1");
	}

	public String getCustomURL2() {
		return text("CustomURL2");
	}

	public String getCustomURL3() {
		return text("CustomURL3");
	}

	public String getCustomURL4() {
		return text("CustomURL4");
	}

	public int getOutageViewerEnabled() {
		return number("OutageViewerEnabled");
	}

	public String getOutageViewerURL() {
		return text("OutageViewerURL");
	}

	public String getInformationURL() {
		return text("InformationURL");
	}

	public String getLocationsURL() {
		return text("LocationsURL");
	}

	public int getPaymentCCEnabled() {
		return number("PaymentCCEnabled");
	}

	public int getPaymentECEnabled() {
		return number("PaymentECEnabled");
	}

	public String getUsageAMIVerfEditMsg() {
		return text("UsageAMIVerfEditMsg");
	}

	public int getParam403() {
		return number("Param403");
	}

	public int getParam431() {
		return number("Param431");
	}

	/**
	 * The card types the utility accepts, from a comma-separated setting; null when unset.
	 */
	public List<String> getCardTypes() {
		String types = text("CardTypes");
		// The value is split on commas, and spaces around each comma are dropped: "VISA , MC,AMEX"
		// gives VISA, MC and AMEX. An empty value gives one empty entry, and Arrays.asList returns
		// a fixed-size list.
		return types == null ? null : Arrays.asList(types.split("\\s*,\\s*"));
	}

	public void setFromAccInfo(boolean fromAccInfo) {
		this.fromAccInfo = fromAccInfo;
	}
}
