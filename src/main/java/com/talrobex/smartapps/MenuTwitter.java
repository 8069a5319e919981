package com.talrobex.smartapps;

import androidx.fragment.app.Fragment;

/** SKELETON: to be written. */
public class MenuTwitter extends Fragment {
	public boolean isTopBannerVisible = true;
}
