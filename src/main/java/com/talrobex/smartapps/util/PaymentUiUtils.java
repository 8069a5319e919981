package com.talrobex.smartapps.util;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

/** SKELETON: to be written. */
public class PaymentUiUtils {
	public interface PaymentUiUtilsCCListener {
		void onTextChanged(String cardType);
	}

	public interface PaymentUiUtilsExpMonthListener {
		void onSelected(String key);
	}

	public interface PaymentUiUtilsExpYearListener {
		void onSelected(String key);
	}

	public interface PaymentUiUtilsScanCardListener {
		void onClicked(Intent scanIntent, int requestCode);
	}

	public void prepareScandCard(Activity activity, ImageView imageView, PaymentUiUtilsScanCardListener listener) {
	}

	public void maskCCNumber(Activity activity, EditText editText, PaymentUiUtilsCCListener listener, AppSettingsPOJO appSettings) {
	}

	public void maskExpMonth(Activity activity, EditText editText, PaymentUiUtilsExpMonthListener listener) {
	}

	public void maskExpYear(Activity activity, EditText editText, PaymentUiUtilsExpYearListener listener) {
	}

	public String getMonthKeyFromVal(String value) {
		return "";
	}

	public String getYearKeyFromVal(String value) {
		return "";
	}
}
