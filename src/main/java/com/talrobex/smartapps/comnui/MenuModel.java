/*
 * Holds one bottom-menu tile's title, action type, submenu flag and icon resource. Every field is
 * final, so a tile changes only by building a new model.
 */
package com.talrobex.smartapps.comnui;

/**
 * One tile of the bottom menu.
 */
public class MenuModel {
	private final String menuTitle, menuActionType;
	private final boolean subMenu;
	private final int iconRes;

	public MenuModel(String menuTitle, String menuActionType, boolean isSubMenu, int iconRes) {
		this.menuTitle = menuTitle;
		this.menuActionType = menuActionType;
		this.subMenu = isSubMenu;
		this.iconRes = iconRes;
	}

	public String getMenuTitle() {
		return menuTitle;
	}

	public String getmenuActionType() {
		return menuActionType;
	}

	public boolean isSubMenu() {
		return subMenu;
	}

	public int getIconRes() {
		return iconRes;
	}
}
