package com.talrobex.smartapps;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/**
 * The in-app Facebook page: the settings' Facebook URL.
 */
public class MenuFacebook extends WebPage {
	@Override
	protected String getUrl() {
		return AppSettingsPOJO.getAppSettings().getFacebook();
	}
}
