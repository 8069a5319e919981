package com.talrobex.smartapps;

/**
 * The utility's information page. No setting names its page, so it shows the banner and the no-page text.
 */
public class MenuInformation extends WebPage {
	@Override
	protected String getUrl() {
		return null;
	}
}
