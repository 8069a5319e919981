package com.talrobex.smartapps.dialog;

import androidx.fragment.app.DialogFragment;

/** SKELETON: to be written. */
public class AmountInfoDialog extends DialogFragment {
}
