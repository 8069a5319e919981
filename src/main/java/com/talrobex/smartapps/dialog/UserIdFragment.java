package com.talrobex.smartapps.dialog;

import androidx.fragment.app.Fragment;

/** SKELETON: to be written. */
public class UserIdFragment extends Fragment {
}
