package com.talrobex.smartapps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.TreeSet;

/**
 * Shared base of the plain screens the bottom menu opens: shows the screen's title and the
 * arguments it was handed, one "key: value" line each.
 */
public abstract class PlainScreen extends Fragment {
	protected abstract int getTitleRes();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.screen_plain, container, false);
		((TextView) view.findViewById(R.id.plain_title)).setText(getTitleRes());
		((TextView) view.findViewById(R.id.plain_details)).setText(getDetails());
		return view;
	}

	protected String getDetails() {
		StringBuilder text = new StringBuilder();
		Bundle args = getArguments();
		if (args != null) {
			for (String key : new TreeSet<String>(args.keySet())) {
				text.append(key).append(": ").append(args.get(key)).append('\n');
			}
		}
		return text.toString().trim();
	}
}
