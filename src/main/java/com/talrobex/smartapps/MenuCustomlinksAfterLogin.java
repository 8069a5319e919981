package com.talrobex.smartapps;

import android.os.Bundle;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/**
 * The post-login custom links page (arguments bannerVisible, network): lists each custom link
 * slot the bottom menu counts (the three enabled ones with their names, then CustomURL3 and
 * CustomURL4) as its name and URL.
 */
public class MenuCustomlinksAfterLogin extends PlainScreen {
	@Override
	protected int getTitleRes() {
		return R.string.customLinks;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		Linkify.addLinks((TextView) view.findViewById(R.id.plain_details), Linkify.WEB_URLS);
		return view;
	}

	@Override
	protected String getDetails() {
		AppSettingsPOJO settings = AppSettingsPOJO.getAppSettings();
		StringBuilder text = new StringBuilder();
		if (settings.getCustomWebEnabled() == 1) {
			addLink(text, settings.getCustomMenuName(), settings.getCustomWebURL());
		}
		if (settings.getCustomWebEnabled1() == 1) {
			addLink(text, settings.getCustom1MenuName(), settings.getCustomURL1());
		}
		if (settings.getCustomWebEnabled2() == 1) {
			addLink(text, settings.getCustom2MenuName(), settings.getCustomURL2());
		}
		addLink(text, null, settings.getCustomURL3());
		addLink(text, null, settings.getCustomURL4());
		return text.toString().trim();
	}

	private void addLink(StringBuilder text, String name, String url) {
		if (url != null) {
			text.append(name == null ? "" : name + ": ").append(url).append('\n');
		}
	}
}
