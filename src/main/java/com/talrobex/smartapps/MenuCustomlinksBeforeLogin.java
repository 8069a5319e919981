package com.talrobex.smartapps;

/**
 * The pre-login custom links page: the custom link its network argument names (custom1: CustomWebURL).
 */
public class MenuCustomlinksBeforeLogin extends WebPage {
	@Override
	protected String getUrl() {
		return getArguments() == null ? null : MenuTwitter.urlOf(getArguments().getString("network"), getArguments());
	}
}
