/*
 * Shows a report as a bold title above a ListView of its records. newInstance packs both into the
 * fragment's arguments, which the framework keeps when it recreates the fragment, and onCreateView
 * builds the views in code without a layout file.
 */
package com.talrobex.smartapps;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * A report's records as a plain list under the report's name (args `title`, `records`).
 */
public class ReportList extends Fragment {

	/**
	 * Use this factory to create the screen: onCreateView reads title and records from the
	 * arguments without a null check.
	 */
	public static ReportList newInstance(String title, ArrayList<String> records) {
		Bundle args = new Bundle();
		args.putString("title", title);
		args.putStringArrayList("records", records);
		ReportList fragment = new ReportList();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(getActivity());
		title.setText(getArguments().getString("title"));
		title.setTypeface(Typeface.DEFAULT_BOLD);
		// The bottom padding is smaller than the others so the title sits close to the list below
		// it.
		title.setPadding(32, 32, 32, 16);
		layout.addView(title);
		ListView list = new ListView(getActivity());
		// Each record string becomes one row in the platform's one-line item layout, in list
		// order.
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, getArguments().getStringArrayList("records")));
		layout.addView(list);
		return layout;
	}
}
