/*
 * Lets the user edit and save the server address: the field starts with AppConfig's current URL,
 * and Save stores the trimmed text with a trailing slash and closes the screen.
 */
package com.talrobex.smartapps;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talrobex.smartapps.pojo.AppConfig;

/**
 * Edits the server address (AppConfig) that RequestService calls.
 */
public class MenuHostSettings extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.host_settings);
		AppConfig.getAppConfig().load(this);
		final EditText url = findViewById(R.id.host_url);
		url.setText(AppConfig.getAppConfig().getServerUrl());
		findViewById(R.id.host_save).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String address = url.getText().toString().trim();
				// The slash is added only when missing, so "host/api" and "host/api/" both store
				// "host/api/"; an empty field stores "/".
				AppConfig.getAppConfig().setServerUrl(address.endsWith("/") ? address : address + "/");
				finish();
			}
		});
	}
}
