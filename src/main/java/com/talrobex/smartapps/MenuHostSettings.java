package com.talrobex.smartapps;

import android.app.Activity;

/** SKELETON: to be written. */
public class MenuHostSettings extends Activity {
}
