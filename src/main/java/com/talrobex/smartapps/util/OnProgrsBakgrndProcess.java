package com.talrobex.smartapps.util;

import android.content.Context;

import com.talrobex.smartapps.services.ReportService;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * The account's bill history, payment history, meter readings or bill estimate, as `button` names
 * (bills, payhistory, mtrread, estimatebill).
 */
public class OnProgrsBakgrndProcess extends ReportService {
	public static String button;
	private static final List<String> BUTTONS = Arrays.asList("bills", "payhistory", "mtrread", "estimatebill");
	private static final String[] METHODS = {"GetBillHistory", "GetPaymentHistory", "GetMeterReadings", "GetEstimateBill"};
	private static final String[] TITLES = {"Bill History", "Payment History", "Meter Reading", "Estimate Bill"};

	public OnProgrsBakgrndProcess(Context context, HashMap<String, Object> map) {
		super(context, map, METHODS[BUTTONS.indexOf(button)], TITLES[BUTTONS.indexOf(button)]);
	}
}
