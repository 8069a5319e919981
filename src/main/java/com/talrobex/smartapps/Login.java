package com.talrobex.smartapps;

import androidx.fragment.app.Fragment;

/** SKELETON: to be written. */
public class Login extends Fragment {
	public static String changePasswordFirst = "no";
}
