package com.talrobex.smartapps.services;

import android.app.Activity;
import android.content.Context;

import com.talrobex.smartapps.MainActivity;
import com.talrobex.smartapps.ReportList;
import com.talrobex.smartapps.util.AlertBoxes;
import com.talrobex.smartapps.util.UtilMethods;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The one mechanism of the report tasks that the menu starts: asks the server (RequestService) for a
 * report of the account in the map (`mbrsep`), then shows the server's <edit> text in an alert, else
 * the records in ReportList. Each task names only its method, title and extra parameters.
 */
public abstract class ReportService implements RequestService.ResponseListener {
	private final Context context;
	private final String method, title;
	private final Map<String, String> params = new HashMap<String, String>();
	private final ArrayList<String> records = new ArrayList<String>();
	private String alertMsg;

	/** extra: further parameter names and values, in pairs. */
	protected ReportService(Context context, HashMap<String, Object> map, String method, String title, String... extra) {
		this.context = context;
		this.method = method;
		this.title = title;
		params.put("mbrsep", String.valueOf(map.get("mbrsep")));
		for (int i = 0; i + 1 < extra.length; i += 2) {
			params.put(extra[i], extra[i + 1]);
		}
	}

	public void execute() {
		new RequestService((Activity) context, this, method, params, title, "Please wait...").execute();
	}

	@Override
	public void parseResponse(String dataTobeParsed) {
		try {
			Element root = UtilMethods.parseXml(dataTobeParsed);
			if (root.getTagName().equals("edit")) {
				alertMsg = root.getTextContent();
				return;
			}
			NodeList list = root.getElementsByTagName("record");
			for (int i = 0; i < list.getLength(); i++) {
				records.add(list.item(i).getTextContent());
			}
		} catch (Exception e) {
			alertMsg = "Communication failure with Server. Please try later.";
		}
	}

	@Override
	public void onCommunicationFailure() {
		new AlertBoxes().alertUtil(context, "Communication failure with Server. Please try later.");
	}

	@Override
	public void onRequestComplete() {
		if (alertMsg != null) {
			new AlertBoxes().alertUtil(context, alertMsg);
		} else {
			MainActivity.fragment = ReportList.newInstance(title, records);
			MainActivity.arrangeMenu2();
		}
	}
}
