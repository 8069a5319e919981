package com.talrobex.smartapps.pojo;

/**
 * A menu entry from the server: caption, action type and active flag.
 */
public class SubMenu {
	private final String caption, actionType;
	private final boolean active;

	public SubMenu(String caption, String actionType, boolean active) {
		this.caption = caption;
		this.actionType = actionType;
		this.active = active;
	}

	public String getCaption() {
		return caption;
	}

	public String getActionType() {
		return actionType;
	}

	public boolean isActive() {
		return active;
	}
}
