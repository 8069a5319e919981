package com.talrobex.smartapps.xlarge;

import androidx.fragment.app.Fragment;

import com.talrobex.smartapps.PaymentConfirmation;

/**
 * The PaymentConfirmation screen in its own activity on an xlarge screen.
 */
public class PaymentConfirmation_xlarge extends XlargeFragmentHost {

	@Override
	protected Fragment createFragment() {
		return new PaymentConfirmation();
	}
}
