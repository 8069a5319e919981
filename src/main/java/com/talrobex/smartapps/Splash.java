package com.talrobex.smartapps;

import android.app.Activity;

/** SKELETON: to be written. */
public class Splash extends Activity {
}
