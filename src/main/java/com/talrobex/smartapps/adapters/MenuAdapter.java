package com.talrobex.smartapps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrobex.smartapps.R;
import com.talrobex.smartapps.comnui.MenuModel;

import java.util.List;

/**
 * The bottom menu's grid: a tile per model with its icon and title. It reads the list it was
 * given, so the menu's in-place changes show after notifyDataSetChanged().
 */
public class MenuAdapter extends BaseAdapter {
	private final Context context;
	private final List<MenuModel> models;

	public MenuAdapter(Context context, List<MenuModel> models) {
		this.context = context;
		this.models = models;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public MenuModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View tile = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.menu_tile, parent, false);
		MenuModel model = models.get(position);
		((ImageView) tile.findViewById(R.id.menu_tile_icon)).setImageResource(model.getIconRes());
		((TextView) tile.findViewById(R.id.menu_tile_title)).setText(model.getMenuTitle());
		return tile;
	}
}
