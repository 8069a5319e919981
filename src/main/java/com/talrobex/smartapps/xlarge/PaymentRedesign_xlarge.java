package com.talrobex.smartapps.xlarge;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.PaymentRedesign;

/**
 * The PaymentRedesign screen in its own activity on an xlarge screen.
 */
public class PaymentRedesign_xlarge extends XlargeFragmentHost {

	@Override
	protected Fragment createFragment() {
		return new PaymentRedesign();
	}
}
