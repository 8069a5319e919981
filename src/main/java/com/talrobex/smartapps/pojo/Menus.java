package com.talrobex.smartapps.pojo;

import java.util.LinkedHashMap;

/**
 * The utility's menus from the server. Root menus are keyed by their caption.
 */
public class Menus {
	private static Menus menusData = new Menus();
	private final LinkedHashMap<String, RootMenu> menus = new LinkedHashMap<String, RootMenu>();

	public static Menus getMenusData() {
		return menusData;
	}

	public LinkedHashMap<String, RootMenu> getMenus() {
		return menus;
	}

	/**
	 * True when an active root, or an active submenu of an active root, has the action type.
	 */
	public static boolean getActiveMenu(String actionType) {
		for (RootMenu root : menusData.menus.values()) {
			if (!root.isActive()) {
				continue;
			}
			if (root.getActionType().equalsIgnoreCase(actionType)) {
				return true;
			}
			for (SubMenu sub : root.getSubmenus().values()) {
				if (sub.isActive() && sub.getActionType().equalsIgnoreCase(actionType)) {
					return true;
				}
			}
		}
		return false;
	}
}
