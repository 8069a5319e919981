package com.talrobex.smartapps;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/**
 * The utility's information page: the settings' Information URL.
 */
public class MenuInformation extends WebPage {
	@Override
	protected String getUrl() {
		return AppSettingsPOJO.getAppSettings().getInformationURL();
	}
}
