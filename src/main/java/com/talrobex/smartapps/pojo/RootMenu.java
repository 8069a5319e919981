package com.talrobex.smartapps.pojo;

import java.util.LinkedHashMap;

/**
 * A root menu category from the server, with its submenus keyed by caption in configured order.
 */
public class RootMenu extends SubMenu {
	private final LinkedHashMap<String, SubMenu> submenus = new LinkedHashMap<String, SubMenu>();

	public RootMenu(String caption, String actionType, boolean active) {
		super(caption, actionType, active);
	}

	public LinkedHashMap<String, SubMenu> getSubmenus() {
		return submenus;
	}
}
