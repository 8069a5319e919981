package com.talrobex.smartapps;

import androidx.fragment.app.Fragment;

/** SKELETON: to be written. */
public class MenuLocations extends Fragment {
	public boolean isTopBannerVisible = true;
}
