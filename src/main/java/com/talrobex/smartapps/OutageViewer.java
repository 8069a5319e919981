package com.talrobex.smartapps;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/**
 * The outage map: the settings' outage viewer URL.
 */
public class OutageViewer extends WebPage {
	@Override
	protected String getUrl() {
		return AppSettingsPOJO.getAppSettings().getOutageViewerURL();
	}
}
