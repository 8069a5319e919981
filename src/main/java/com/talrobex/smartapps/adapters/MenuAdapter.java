package com.talrobex.smartapps.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.talrobex.smartapps.comnui.MenuModel;

import java.util.List;

/** SKELETON: to be written. */
public class MenuAdapter extends ArrayAdapter<MenuModel> {
	public MenuAdapter(Context context, List<MenuModel> models) {
		super(context, android.R.layout.simple_list_item_1, models);
	}
}
