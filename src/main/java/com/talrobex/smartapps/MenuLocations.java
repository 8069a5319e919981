package com.talrobex.smartapps;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/**
 * The utility's locations page: the settings' Locations URL.
 */
public class MenuLocations extends WebPage {
	@Override
	protected String getUrl() {
		return AppSettingsPOJO.getAppSettings().getLocationsURL();
	}
}
