package com.talrobex.smartapps.pojo;

import android.content.Context;
import android.content.SharedPreferences;

import com.talrobex.smartapps.R;

/**
 * The app's own configuration: the server address (a setting, defaulting to the resource's) and
 * whether the host settings screen is offered.
 */
public class AppConfig {
	private static AppConfig appConfig = new AppConfig();
	private SharedPreferences preferences;
	private String defaultServerUrl;
	private boolean hostSettingVisible;

	public static AppConfig getAppConfig() {
		return appConfig;
	}

	public void load(Context context) {
		preferences = context.getSharedPreferences("AppConfig", Context.MODE_PRIVATE);
		defaultServerUrl = context.getString(R.string.server_url);
		hostSettingVisible = context.getResources().getBoolean(R.bool.host_setting_visible);
	}

	public boolean getHostSettingVisible() {
		return hostSettingVisible;
	}

	public String getServerUrl() {
		return preferences.getString("server_url", defaultServerUrl);
	}

	public void setServerUrl(String serverUrl) {
		preferences.edit().putString("server_url", serverUrl).apply();
	}
}
