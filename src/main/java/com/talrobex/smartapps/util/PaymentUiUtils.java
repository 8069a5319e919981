package com.talrobex.smartapps.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.talrobex.smartapps.pojo.AppSettingsPOJO;

import java.util.Arrays;
import java.util.Calendar;

import io.card.payment.CardIOActivity;

/**
 * The card form's inputs: the card scan, the card type read from the number, and the expiry
 * pickers. A picker's key is what the field shows: month "01" to "12", year two digits.
 */
public class PaymentUiUtils {
	public static final int CC_SCAN_REQ_CODE = 100;
	private static final int YEARS = 15;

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

	/**
	 * A tap on the image hands card.io's scan intent to the listener, to start for a result.
	 */
	public void prepareScanCard(final Activity activity, ImageView imageView, final PaymentUiUtilsScanCardListener listener) {
		imageView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				listener.onClicked(new Intent(activity, CardIOActivity.class), CC_SCAN_REQ_CODE);
			}
		});
	}

	/**
	 * As the number changes, hands the listener its card type code ("1" to "4", "" when none) and
	 * shows the type's icon at the field's right.
	 */
	public void maskCCNumber(final Activity activity, final EditText editText, final PaymentUiUtilsCCListener listener,
			AppSettingsPOJO appSettings) {
		editText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				CardType type = CardType.fromNumber(s.toString());
				int icon = type == null ? -1 : type.imageId(activity);
				editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon == -1 ? 0 : icon, 0);
				listener.onTextChanged(type == null ? "" : String.valueOf(type.code));
			}
		});
	}

	public void maskExpMonth(Activity activity, EditText editText, PaymentUiUtilsExpMonthListener listener) {
		pick(activity, editText, "Expiration Month", months(), listener::onSelected);
	}

	public void maskExpYear(Activity activity, EditText editText, PaymentUiUtilsExpYearListener listener) {
		pick(activity, editText, "Expiration Year", years(), listener::onSelected);
	}

	/**
	 * The month's key ("5" gives "05"), or "" when no month has that value.
	 */
	public String getMonthKeyFromVal(String value) {
		return keyOf(months(), value);
	}

	/**
	 * The year's key among the years offered ("29" gives "29"), or "" when none is offered.
	 */
	public String getYearKeyFromVal(String value) {
		return keyOf(years(), value);
	}

	private interface KeyListener {
		void onSelected(String key);
	}

	private static String[] months() {
		String[] months = new String[12];
		for (int i = 0; i < months.length; i++) {
			months[i] = String.format("%02d", i + 1);
		}
		return months;
	}

	private static String[] years() {
		int year = Calendar.getInstance().get(Calendar.YEAR);
		String[] years = new String[YEARS];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.format("%02d", (year + i) % 100);
		}
		return years;
	}

	private static String keyOf(String[] keys, String value) {
		try {
			String key = String.format("%02d", Integer.parseInt(value.trim()));
			return Arrays.asList(keys).contains(key) ? key : "";
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * A tap on the field opens a list of the keys; the one picked goes into the field and to the
	 * listener.
	 */
	private static void pick(final Activity activity, final EditText editText, final String title, final String[] keys,
			final KeyListener listener) {
		editText.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				new AlertDialog.Builder(activity).setTitle(title).setItems(keys, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						editText.setText(keys[which]);
						listener.onSelected(keys[which]);
					}
				}).show();
			}
		});
	}
}
