package com.talrobex.smartapps;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/**
 * The custom web page (the Privacy Policy tiles open it): the settings' CustomWebURL.
 */
public class CustomWebPage extends WebPage {
	@Override
	protected String getUrl() {
		return AppSettingsPOJO.getAppSettings().getCustomWebURL();
	}
}
