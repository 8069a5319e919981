package com.talrobex.smartapps;

import androidx.fragment.app.Fragment;

/** SKELETON: to be written. */
public class CustomWebPage extends Fragment {
	public boolean isTopBannerVisible = true;
}
