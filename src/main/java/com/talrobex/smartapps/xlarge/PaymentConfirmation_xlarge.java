package com.talrobex.smartapps.xlarge;

import android.app.Activity;

/** SKELETON: to be written. */
public class PaymentConfirmation_xlarge extends Activity {
}
