package com.talrobex.smartapps;

/**
 * The usage graphs web page at the Url argument.
 */
public class UsageGraphWebview extends WebPage {
	@Override
	protected String getUrl() {
		return getArguments() == null ? null : getArguments().getString("Url");
	}
}
