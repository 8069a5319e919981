/*
 * Shows and edits a stored credit card profile in one of two modes, chosen by the "payment"
 * argument. Outside a payment it fetches the profile with a GetPaymentProfile request, and setData
 * fills the form once the reply is parsed. Edits or a delete are then sent to the server, and the
 * OK button of the result dialog leads to account info. Inside a payment it fills the form from
 * the PayInputCC singleton instead; on submit it writes the checked card back there and moves on
 * to payment confirmation without a server call. Card type and expiry are not read from the fields
 * at submit time but from cardTypeCode, exp1 and exp2, which the PaymentUiUtils listeners and
 * setData keep up to date.
 */
package com.talrobex.smartapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrobex.smartapps.actvtmangngservs.AppFragmentManager;
import com.talrobex.smartapps.adapters.AmountInfoDialogAdapter_new;
import com.talrobex.smartapps.cryptingUtil.CryptingUtil;
import com.talrobex.smartapps.dialog.AmountInfoDialog;
import com.talrobex.smartapps.pojo.CreditCardProfile;
import com.talrobex.smartapps.pojo.PayInputCC;
import com.talrobex.smartapps.pojo.PayMembersList;
import com.talrobex.smartapps.pojo.ProfileCC;
import com.talrobex.smartapps.services.RequestService;
import com.talrobex.smartapps.services.RequestService.ResponseListener;
import com.talrobex.smartapps.util.CardType;
import com.talrobex.smartapps.util.CreditCardValidator;
import com.talrobex.smartapps.util.PayControlFlags;
import com.talrobex.smartapps.util.PaymentUiUtils;
import com.talrobex.smartapps.util.PaymentUiUtils.PaymentUiUtilsCCListener;
import com.talrobex.smartapps.util.PaymentUiUtils.PaymentUiUtilsExpMonthListener;
import com.talrobex.smartapps.util.PaymentUiUtils.PaymentUiUtilsExpYearListener;
import com.talrobex.smartapps.util.PaymentUiUtils.PaymentUiUtilsScanCardListener;
import com.talrobex.smartapps.util.UtilMethods;
import com.talrobex.smartapps.util.Utils;
import com.talrobex.smartapps.xlarge.AccountInfo_xlarge;
import com.talrobex.smartapps.xlarge.PaymentConfirmation_xlarge;
import com.talrobex.smartapps.xlarge.PaymentRedesign_xlarge;
import com.google.android.material.textfield.TextInputLayout;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads appSettings, deviceConfig and accountDtls from its superclass without assigning them here;
 * of the inherited fields, only mbrsep and pos are set in this class, from the arguments.
 */
public class CCProfile extends AppFragmentManager {
	// Flag to let us know to go back to account info.
	private boolean navigateAccInfo;

	/**
	 * The shared ProfileCC singleton. payProfileListener fills its auto pay, one-time pay and
	 * email values, which deleteListener and the update request later read.
	 */
	private ProfileCC profileCC = ProfileCC.getProfileCC();
	/**
	 * The profile currently shown, either parsed from the server reply or taken from PayInputCC.
	 * setData copies it into the fields, and submitListener compares the typed values against it
	 * to set its profileChanged flag.
	 */
	private CreditCardProfile creditCardProfile;

	private View layout_view;
	/**
	 * True when opened from a payment flow. It switches arrangeUI, loadData and the submit outcome
	 * between the payment path and the profile-maintenance path.
	 */
	private boolean fromPayment;
	/**
	 * Taken from the arguments and only passed on. It is forwarded to payment confirmation, and in
	 * backListener it picks "CC" rather than "Other" as the payment type.
	 */
	private boolean frmExpDate;
	private EditText cardnumber, nameoncard, secode, billzip, billzip1, expmonth, expyear;
	private Button reset, delete;
	private TextView submit, back;
	private CheckBox createProfile;
	private TextView txt_clickhere, txt_AccountHead;
	private RecyclerView lst_paymemberlist;
	private LinearLayout ll_clickhere_layout;
	private CreditCardValidator ccValidator;
	protected AlertDialog.Builder alertbox = null;
	private AlertDialog alertDialog;
	private UtilMethods utilMethods;
	private ArrayAdapter<?> cardsAdapter = null;
	private int yearfrmServ = 0;
	private int monthfrmServ = 0;
	private int tempCount = 0;
	private String cardno;
	private String nameonString, scode;
	private int crrntYear;
	private String selectedMonth = null, expYear = null;
	/**
	 * Cleared in setData when param403 is 0. While false, the ZIP fields are neither validated nor
	 * counted in change detection.
	 */
	private boolean showUPZIP = true;
	/**
	 * exp1 and exp2 hold the month and year values that submit parses and sends. They start empty,
	 * so an untouched form fails the empty-field checks.
	 */
	private String bzip1 = "", bzip2 = "", exp1 = "", exp2 = "";
	/**
	 * cardTypeCode is the text code "1" to "4" of the detected card type and stays null until the
	 * number listener or setData sets it. Submit will not proceed while it is null.
	 */
	private String sbill1, sbill2, cardTypeCode = null;
	/**
	 * Numeric form of cardTypeCode, passed to the card validator. It starts as VISA until a type
	 * is detected.
	 */
	private int cardTypeInt = VISA;

	private PaymentUiUtils paymentUiUtils = new PaymentUiUtils();

	/**
	 * Opens the amount breakdown dialog with an empty argument bundle; loadPayInfoData attaches it
	 * to the click-here row. Failures are printed and ignored.
	 */
	OnClickListener amountInfoListener = new OnClickListener() {
		public void onClick(final View v) {
			try {
				AmountInfoDialog amountInfoDlg = new AmountInfoDialog();
				Bundle arg = new Bundle();
				amountInfoDlg.setArguments(arg);
				amountInfoDlg.show(getFragmentManager(), "dialog");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Card type numbers that match the cardTypeCode strings "1" to "4", which setData assigns and
	 * the update request sends as ccardtype.
	 */
	public static final int VISA = 1;
	public static final int MASTER = 2;
	public static final int DISCOVER = 3;
	public static final int AMERICAN = 4;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode keeps the focused field visible by shifting the window rather than resizing it.
		getLifecycleActivity().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_PAN);
		try {
			// The action bar is hidden only when Data.Account.osVersion is above 3.0. Any failure
			// here, such as a null action bar, is ignored.
			if (Data.Account.osVersion > 3.0) {
				getLifecycleActivity().getActionBar().hide();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public View getView() {
		// Until onCreateView returns, super.getView() is null, so the freshly inflated layout_view
		// is returned instead. initReferences, and setData in payment mode, rely on this to find
		// their widgets during onCreateView.
		View v = super.getView();
		if (v != null) {
			return v;
		} else {
			return layout_view;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		layout_view = inflater.inflate(R.layout.payment_profile_cc, container, false);
		Bundle bundle = getArguments();

		// Without arguments the fragment stays in profile mode, with fromPayment and frmExpDate
		// false.
		if (null != bundle) {
			mbrsep = bundle.getString("mbrsep");
			pos = bundle.getInt("position");
			fromPayment = bundle.getBoolean("payment");
			frmExpDate = bundle.getBoolean("frmExpDate");
		}
		// The order matters. Widgets must be bound before listeners and masks are attached, and
		// arrangeUI sets button visibility before loadData. setData, reached through loadData or
		// its reply, may then hide delete again.
		initReferences();
		setListeners();
		edittextMask();
		arrangeUI();
		initData();
		loadData();
		loadPayInfoData();
		return layout_view;
	}

	private void initReferences() {
		ccValidator = new CreditCardValidator();
		cardnumber = getView().findViewById(R.id.cardno1);
		nameoncard = getView().findViewById(R.id.nameoncredit1);
		secode = getView().findViewById(R.id.security1);
		billzip = getView().findViewById(R.id.zipcode1);
		billzip1 = getView().findViewById(R.id.zipcode2);
		expmonth = getView().findViewById(R.id.expiredate1);
		expyear = getView().findViewById(R.id.expiredate2);

		lst_paymemberlist = getView().findViewById(R.id.listviewaccount);
		txt_AccountHead = getView().findViewById(R.id.txtAccountHead);
		txt_clickhere = getView().findViewById(R.id.clickhere);
		ll_clickhere_layout = getView().findViewById(R.id.clickhere_layout);
		// One builder is shared by all validation alerts; each caller sets its message and then
		// calls showAlertBox.
		alertbox = new AlertDialog.Builder(getLifecycleActivity());
		alertbox.setTitle(Utils.getApplicationName(getLifecycleActivity()));
		alertbox.setCancelable(false);
		submit = getView().findViewById(R.id.submit);
		reset = getView().findViewById(R.id.reset);
		delete = getView().findViewById(R.id.delete);
		back = getView().findViewById(R.id.back);
		createProfile = getView().findViewById(R.id.createprofile);
		utilMethods = new UtilMethods(getLifecycleActivity());

		ImageView imgScanCard = getView().findViewById(R.id.imgScanCard);
		// The scan icon's click is routed through paymentUiUtilsScanCardListener, so the scan
		// starts from this fragment and its result arrives in onActivityResult.
		paymentUiUtils.prepareScanCard(getLifecycleActivity(), imgScanCard, paymentUiUtilsScanCardListener);

		cardnumber.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only the Next action is handled. Any other action returns false, so default
				// handling continues.
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					expmonth.requestFocus();
					expmonth.setFocusableInTouchMode(true);
					expmonth.setFocusable(true);
					InputMethodManager inputMethodManager = (InputMethodManager) getLifecycleActivity()
							.getSystemService(Activity.INPUT_METHOD_SERVICE);
					inputMethodManager.showSoftInput(expmonth, InputMethodManager.SHOW_IMPLICIT);
					// TYPE_NULL stops the soft keyboard from editing the month field; its value
					// reaches exp1 through paymentUiUtilsExpMonthListener instead.
					expmonth.setInputType(InputType.TYPE_NULL);

					// Repeat the focus handling once the current layout pass has finished
					expmonth.post(new Runnable() {
						@Override
						public void run() {

							expmonth.requestFocusFromTouch();
							expmonth.requestFocus();
							expmonth.setFocusableInTouchMode(true);
							expmonth.setFocusable(true);
							InputMethodManager inputMethodManager = (InputMethodManager) getLifecycleActivity()
									.getSystemService(Activity.INPUT_METHOD_SERVICE);
							inputMethodManager.showSoftInput(expmonth, InputMethodManager.SHOW_IMPLICIT);
							expmonth.setInputType(InputType.TYPE_NULL);
							// The keyboard opened above is hidden again at the end, leaving focus
							// on the month field without an input method.
							hideKeyboard(expmonth);

						}
					});
					handled = true;
				}
				return handled;
			}
		});

		secode.setOnEditorActionListener(new OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_NEXT) {
					// Next on the security code jumps to the first ZIP field.
					billzip.requestFocus();
					handled = true;
				}
				return handled;
			}
		});

	}

	/**
	 * Any failure, such as a missing activity, is ignored.
	 */
	public void hideKeyboard(View view) {
		try {
			InputMethodManager imm = (InputMethodManager) getLifecycleActivity()
					.getSystemService(Activity.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	private void arrangeUI() {
		// Payment mode shows Continue, Back and the save-profile checkbox, and hides Reset and
		// Delete. The checkbox is hidden again when param403 is 0.
		if (fromPayment) {
			submit.setText(getString(R.string.str_continue));
			back.setVisibility(View.VISIBLE);
			createProfile.setVisibility(View.VISIBLE);
			reset.setVisibility(View.GONE);
			delete.setVisibility(View.GONE);
			if (appSettings.getParam403() == 0) {
				createProfile.setVisibility(View.GONE);
			}
		} else {
			// Profile mode is the reverse: Submit, Reset and Delete are shown, and Back and the
			// checkbox are hidden.
			submit.setText(getString(R.string.submit));
			reset.setVisibility(View.VISIBLE);
			delete.setVisibility(View.VISIBLE);
			back.setVisibility(View.GONE);
			createProfile.setVisibility(View.GONE);
		}

	}

	private void initData() {
		String[] crdsArry;
		try {
			// A null list makes size() throw here, so in that case the default list comes from the
			// catch below.
			String str[] = new String[appSettings.getCardTypes().size()];
			if (appSettings.getCardTypes() != null) {
				crdsArry = appSettings.getCardTypes().toArray(str);

				// Names from settings are rewritten to spinner labels: "American Express" becomes
				// "AMEX", "Visa" becomes "VISA" and "Master" becomes "Mastercard". Other names
				// stay as they are.
				for (int i = 0; i < crdsArry.length; i++) {
					if (crdsArry[i].equals("American Express")) {
						crdsArry[i] = "AMEX";
					}
					if (crdsArry[i].equals("Visa")) {
						crdsArry[i] = "VISA";
					}
					if (crdsArry[i].equals("Master")) {
						crdsArry[i] = "Mastercard";
					}
				}
			} else {
				crdsArry = new String[] { "Select", "VISA", "Mastercard", "Discover", "AMEX" };
			}
		} catch (Exception e) {
			crdsArry = new String[] { "Select", "VISA", "Mastercard", "Discover", "AMEX" };
		}

		// Extra-large screens get their own spinner adapter style.
		if (deviceConfig.getIsXlargeScreen()) {
			cardsAdapter = utilMethods.createSpinAdapterXlarge(crdsArry, getLifecycleActivity());
		} else {
			cardsAdapter = utilMethods.createSpinAdapter(crdsArry, getLifecycleActivity());
		}
	}

	private void edittextMask() {

		// The number mask reports the detected type through paymentUiUtilsCCListener, which is the
		// only source of cardTypeCode apart from setData.
		paymentUiUtils.maskCCNumber(getLifecycleActivity(), cardnumber, paymentUiUtilsCCListener, appSettings);

		// Month and year choices come back through their listeners into exp1 and exp2.
		paymentUiUtils.maskExpMonth(getLifecycleActivity(), expmonth, paymentUiUtilsExpMonthListener);
		paymentUiUtils.maskExpYear(getLifecycleActivity(), expyear, paymentUiUtilsExpYearListener);
	}

	private void loadData() {
		// Profile mode asks the server for the stored card. payProfileListener parses the reply
		// and its onRequestComplete fills the form, so the fields stay empty until then.
		if (!fromPayment) {
			Map<String, String> urlParameters = new HashMap<String, String>();
			urlParameters.put("memberNumber", accountDtls.getMemberNumber());
			urlParameters.put("paymentType", "CC");

			new RequestService(getLifecycleActivity(), payProfileListener, "GetPaymentProfile", urlParameters, "Credit Card Profile",
					"Please wait...", true).execute();
		} else {
			// Payment mode reuses the card held in PayInputCC, such as one stored by an earlier
			// submit, or an empty profile, and fills the form at once.
			creditCardProfile = PayInputCC.getPayInputCC().getCreditCardProfile();
			if (null == creditCardProfile) {
				creditCardProfile = new CreditCardProfile();
			}
			setData();
		}

	}

	private void loadPayInfoData() {
		PayMembersList payMembersList = PayMembersList.getPayMembersList();
		AmountInfoDialogAdapter_new paymemberadapter;
		// Without a member list, the list and the click-here row keep their layout defaults.
		if (null != payMembersList) {
			paymemberadapter = new AmountInfoDialogAdapter_new(getLifecycleActivity(), payMembersList);
			LinearLayoutManager layoutManager = new LinearLayoutManager(getLifecycleActivity());
			lst_paymemberlist.setLayoutManager(layoutManager);
			lst_paymemberlist.setItemAnimator(new DefaultItemAnimator());
			lst_paymemberlist.setAdapter(paymemberadapter);

			if (PayControlFlags.getPayControlFlags().isInvoicePayment()) {
				txt_AccountHead.setText("Invoice");
			}

			// The click-here row is hidden for two or fewer members; its listener is attached
			// either way.
			if (payMembersList.getPayMembers().size() <= 2) {
				ll_clickhere_layout.setVisibility(View.GONE);
			}
			ll_clickhere_layout.setOnClickListener(amountInfoListener);
		}
	}

	/**
	 * setButtons calls this again after swapping views, so the listeners always follow whichever
	 * views the fields hold.
	 */
	private void setListeners() {
		submit.setOnClickListener(submitListener);
		back.setOnClickListener(backListener);
		reset.setOnClickListener(resetListener);
		delete.setOnClickListener(deleteListener);
	}

	/**
	 * The given views replace the ones found in the layout, and the listeners are attached to them
	 * again.
	 */
	public void setButtons(TextView continueData, TextView back) {
		this.submit = continueData;
		this.back = back;
		setListeners();
	}

	private AdapterView.OnItemSelectedListener monthListener = new OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			selectedMonth = parent.getItemAtPosition(position).toString();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	private AdapterView.OnItemSelectedListener yearListener = new OnItemSelectedListener() {
		public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
			exp2 = parent.getItemAtPosition(position).toString();
		}

		public void onNothingSelected(AdapterView<?> arg0) {
		}
	};

	/**
	 * Reads the form and sets creditCardProfile's profileChanged flag when the values differ from
	 * it. It then runs checks in a fixed order and stops at the first failure, showing an alert
	 * and focusing the field at fault. Only when every check passes does it either store the card
	 * for payment confirmation or send an encrypted update to the server.
	 */
	private OnClickListener submitListener = new OnClickListener() {
		public void onClick(View v) {
			nameonString = nameoncard.getText().toString().trim();
			cardno = cardnumber.getText().toString().trim();
			// The year comes from exp2, set by the year listener or setData, not from the year
			// field's text.
			expYear = exp2;
			scode = secode.getText().toString();
			bzip1 = billzip.getText().toString().trim();
			bzip2 = billzip1.getText().toString().trim();
			String validationMessage = null;
			// When ZIP is hidden by settings, validationMessage stays null and the ZIP check below
			// passes.
			if (showUPZIP) {
				validationMessage = ccValidator.validateZip(bzip1, bzip2);
			}
			boolean security_code = true;
			// A param431 of 0 makes the security code optional, but its length is still checked
			// when a code is typed.
			if (appSettings.getParam431() == 0) {
				security_code = false;
			}

			boolean expdate = false;
			// If any parse in this block throws (empty exp1 or exp2, null cardTypeCode), expdate
			// stays false and profileChanged is left as it was. The empty-field checks below then
			// report the missing value.
			try {
				Calendar cal = new GregorianCalendar();
				int currentMonth = cal.get(Calendar.MONTH);
				int currentYear = cal.get(Calendar.YEAR);

				int selectedMonth = Integer.parseInt(exp1);
				int selectedYear = Integer.parseInt(exp2);
				// Flags a month earlier than the current one in the current two-digit year.
				// Calendar.MONTH is zero-based, so in April it returns 3: a chosen month of 3 is
				// below 3 + 1 and, with exp2 equal to the last two digits of the current year, is
				// flagged, while month 4 is not.
				if ((selectedMonth < (currentMonth + 1)) && (selectedYear == Integer.parseInt(String.valueOf(currentYear).substring(2, 4)))) {
					expdate = true;
				} else {
					expdate = false;
				}

				// When the profile holds a token, its last four characters are what the masked
				// field shows, so they stand in for the number below. For example,
				// "************1234" with the stars removed gives "1234", which matches a token
				// ending in 1234 and counts as unchanged.
				String token_lst4digit = "";
				if (creditCardProfile.getToken() != null && creditCardProfile.getToken().length() > 0) {
					String token_str = creditCardProfile.getToken();
					token_lst4digit = token_str.substring(token_str.length() - 4, token_str.length());
				}

				// Any difference in name, expiry, ZIP (when shown), type, full number or token
				// tail marks the profile changed. The flag is only ever set here, never cleared,
				// and it later decides whether the number is passed on as a card number or as a
				// token.
				if (!nameonString.equals(creditCardProfile.getCardName())
						|| Integer.parseInt(exp1) != creditCardProfile.getCardExpMonth()
						|| Integer.parseInt(exp2) != creditCardProfile.getCardExpYear()
						|| (!(bzip1 + bzip2).trim().equals(creditCardProfile.getCardZIP().trim()) && showUPZIP)
						|| Integer.parseInt(cardTypeCode) != creditCardProfile.getCardType()
						|| (creditCardProfile.getCardNumber() != null && !cardno.equals(creditCardProfile.getCardNumber()))
						|| (creditCardProfile.getToken() != null && !(cardno.replace("*", "").equals(token_lst4digit)))) {
					creditCardProfile.setProfileChanged(true);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (nameonString.length() <= 0) {
				alertbox.setMessage("Name on Card: Please enter the name as shown on the card.");
				showAlertBox();
				nameoncard.requestFocus();
			} else if (UtilMethods.validateNameOnCC(nameonString)) {
				// A true result from validateNameOnCC means the name is rejected.
				alertbox.setMessage("Name on Card: Invalid credit card name.");
				showAlertBox();
				nameoncard.requestFocus();
			} else if (cardno.length() <= 0) {
				alertbox.setMessage("Card Number: Please enter a valid credit card number.");
				showAlertBox();
				cardnumber.requestFocus();
			} else if (exp1.length() <= 0) {
				alertbox.setMessage("Expiration Date: Please select the expiration month.");
				showAlertBox();
				expmonth.requestFocus();
			} else if (exp2.length() <= 0) {
				alertbox.setMessage("Expiration Date: Please select the expiration year.");
				showAlertBox();
				expyear.requestFocus();
			} else if (expdate) {
				alertbox.setMessage("Expiration Date: Invalid expiration date.");
				showAlertBox();
				expyear.requestFocus();
			} else if (validationMessage != null) {
				alertbox.setMessage(validationMessage);
				showAlertBox();
				billzip.requestFocus();
			} else if (cardTypeCode == null) {
				alertbox.setMessage("Card Type: Select Card Type.");
				showAlertBox();
			} else if ((scode.length() <= 0) && security_code) {
				alertbox.setMessage("Security Code: The required field is empty.");
				showAlertBox();
				secode.requestFocus();
			} else if ((cardTypeCode.contains("1") || cardTypeCode.contains("2") || cardTypeCode.contains("3")) && (scode.length() > 0)
					&& !((scode.length() >= 3) && (scode.length() <= 3))) {
				// For types 1 to 3, a typed code must be exactly three characters, since the two
				// bounds together allow only length 3. Both "12" and "1234" fail.
				alertbox.setMessage("Security Code: Security Code must contain 3 digits.");
				showAlertBox();
				secode.requestFocus();
			} else if (cardTypeCode.contains("4") && (scode.length() > 0) && !(scode.length() >= 4)) {
				// For type 4, a typed code must have at least four characters.
				alertbox.setMessage("Security Code: Security Code must contain 4 digits.");
				showAlertBox();
				secode.requestFocus();
			} else if (cardno.contains("*")) {

				// A number still containing '*' is the masked token view from setData and must be
				// retyped in full before submitting.
				alertbox.setMessage("Card Number: Please enter the full credit card number.");
				showAlertBox();
				cardnumber.requestFocus();

			} else {
				boolean validCard = false;
				try {
					// Any exception from the validator counts as an invalid card.
					validCard = ccValidator.validateCreditCard(cardno, cardTypeInt);
				} catch (Exception e) {
				}
				if (!validCard && !cardno.contains("*")) {
					alertbox.setMessage("Card Type: Invalid credit card type.");
					showAlertBox();
				} else {
					if (bzip2 == null) {
						bzip2 = "";
					}
					if (fromPayment) {
						// The singleton is cleared and refilled with a new profile, so nothing of
						// the earlier input survives except what is copied below.
						PayInputCC.getPayInputCC().clear();
						PayInputCC payinputCC = PayInputCC.getPayInputCC();
						CreditCardProfile CCP = new CreditCardProfile();

						// A profile that held a full number, or one flagged as changed, passes the
						// typed text on as the card number. An unchanged token-based profile
						// passes it on as the token, and with no profile at all it is a card
						// number.
						if (creditCardProfile != null && (creditCardProfile.getCardNumber() != null || creditCardProfile.isProfileChanged())) {
							CCP.setCardNumber(cardno);
						} else {
							if (creditCardProfile != null) {
								CCP.setToken(cardno);
							} else {
								CCP.setCardNumber(cardno);
							}
						}
						CCP.setCardName(nameonString);
						CCP.setCardType(Integer.parseInt(cardTypeCode));
						CCP.setCardExpMonth(Integer.parseInt(exp1));
						CCP.setCardExpYear(Integer.parseInt(exp2));
						CCP.setCardZIP(bzip1 + bzip2);
						try {
							CCP.setCVV(scode);
						} catch (Exception e) {
						}
						// The checkbox becomes updateProfile 1 or 0, which setData reads back to
						// restore the checkbox when this screen is shown again in payment mode.
						if (createProfile.isChecked()) {
							payinputCC.setUpdateProfile(1);
						} else {
							payinputCC.setUpdateProfile(0);
						}
						payinputCC.setCreditCardProfile(CCP);

						PayMembersList.getPayMembersList().setPaymentType("CC");
						Bundle bundle = new Bundle();
						bundle.putInt("position", pos);
						bundle.putString("mbrsep", mbrsep);
						bundle.putBoolean("profile", true);
						bundle.putBoolean("frmExpDate", frmExpDate);
						// Extra-large screens open confirmation as an activity. Other screens set
						// MainActivity.fragment and call arrangeMenu2, with the same bundle.
						if (deviceConfig.getIsXlargeScreen()) {
							Intent confmIntent = new Intent(getLifecycleActivity(), PaymentConfirmation_xlarge.class);
							confmIntent.putExtras(bundle);
							startActivity(confmIntent);
						} else {
							MainActivity.fragment = new PaymentConfirmation();
							MainActivity.fragment.setArguments(bundle);
							MainActivity.arrangeMenu2();
						}
					} else {
						// The name sits in CDATA so markup characters in it stay text. The expiry
						// is the year text followed by the month text, and the email comes from
						// profileCC as filled by payProfileListener.
						String xmlrequest = "<data><mbrno>" + accountDtls.getMemberNumber() + "</mbrno><ccardtype>" + cardTypeCode
								+ "</ccardtype><ccardnum>" + cardno + "</ccardnum><ccholdername><![CDATA[" + nameonString + "]]>"
								+ "</ccholdername><ccardexpdte>" + exp2 + exp1 + "</ccardexpdte><zip>" + bzip1 + bzip2 + "</zip>"
								+ "<cvv2code>" + scode + "</cvv2code><emailaddr>" + profileCC.getEMailAddress() + "</emailaddr></data>";
						try {
							// If encryption fails, the user is told and no request is made.
							xmlrequest = CryptingUtil.encrypt(xmlrequest);
						} catch (Exception ce) {
							ce.printStackTrace();
							alertMessage("Communication failure with Server. Please try later.");
							return;
						}

						Map<String, String> urlParameters = new HashMap<String, String>();
						urlParameters.put("inputData", xmlrequest);
						urlParameters.put("paymentType", "CC");

						// The reply goes to deleteUpdateCCProfileListener, which also handles
						// deletes.
						new RequestService(getLifecycleActivity(), deleteUpdateCCProfileListener, "UpdatePaymentProfile", urlParameters,
								"Credit Card Profile", "Updating please wait...").execute();
					}
				}
			}
		}
	};

	private OnClickListener resetListener = new OnClickListener() {
		// Clears only name, number, security code and ZIP. The expiry fields and the values in
		// exp1, exp2 and cardTypeCode are left as they were.
		public void onClick(View v) {
			nameoncard.setText("");
			cardnumber.setText("");
			secode.setText("");
			billzip.setText("");
			billzip1.setText("");
		}
	};

	private OnClickListener deleteListener = new OnClickListener() {
		public void onClick(View v) {
			// Deletion is refused while the card backs auto pay or a one-time payment, and the
			// message says which. Only with neither does the confirmation dialog appear.
			if (profileCC.isHaveAutoPay() && profileCC.isHaveOnetimePay()) {
				alertMessage(
						"The account has Auto pay and One-time payment by Credit Card. Please select Auto pay & One-time payment, Credit Card to delete the profile and remove the Accounts from Auto pay and One-time payment respectively.");
			} else if (profileCC.isHaveAutoPay()) {
				alertMessage(
						"The account has a Credit Card Auto pay record. Please select Auto pay, Credit Card to delete the profile and remove the Accounts from Auto pay.");
			} else if (profileCC.isHaveOnetimePay()) {
				alertMessage(
						"The account has a One-time payment by Credit Card. Please select One-time payment, Credit Card to delete the profile and remove the Accounts from One-time payment.");
			} else {
				showDeleteAlert();
			}

		}
	};

	private OnClickListener backListener = new OnClickListener() {
		// Returns to the payment screen. The payment type stored on PayMembersList depends on
		// whether this screen was reached from the expiry-date flow.
		public void onClick(View v) {
			Bundle bundle = new Bundle();
			bundle.putInt("position", pos);
			bundle.putString("mbrsep", mbrsep);
			bundle.putBoolean("profile", true);
			if (frmExpDate) {
				PayMembersList.getPayMembersList().setPaymentType("CC");
			} else {
				PayMembersList.getPayMembersList().setPaymentType("Other");
			}
			if (deviceConfig.getIsXlargeScreen()) {
				Intent profileIntent = new Intent(getLifecycleActivity(), PaymentRedesign_xlarge.class);
				profileIntent.putExtras(bundle);
				startActivity(profileIntent);
			} else {
				MainActivity.fragment = new PaymentRedesign();
				MainActivity.fragment.setArguments(bundle);
				MainActivity.arrangeMenu2();
			}
		}
	};

	/**
	 * Copies creditCardProfile into the form and into the exp1, exp2, cardTypeCode and cardTypeInt
	 * values that submit reads. A NullPointerException anywhere, such as from a null CVV or token,
	 * stops filling at that point and is only printed.
	 */
	private void setData() {
		try {
			if (appSettings.getParam403() == 0) {
				showUPZIP = false;
			}

			// A param431 of 1 or more marks the security code hint with '*'.
			if (appSettings.getParam431() >= 1) {
				TextInputLayout til = getView().findViewById(R.id.security);
				til.setHint("*CVV");
			}

			// An empty, non-null name is treated as no stored profile: delete is hidden and the
			// rest of the form stays blank. A null name does not stop the filling.
			if (null != creditCardProfile.getCardName() && creditCardProfile.getCardName().isEmpty()) {
				delete.setVisibility(View.GONE);
				return;
			}
			nameoncard.setText(creditCardProfile.getCardName());
			if (creditCardProfile.getCardNumber() != null) {
				cardnumber.setText(creditCardProfile.getCardNumber());
			} else {
				String token = creditCardProfile.getToken();
				// A token that already contains '*' is shown as it is.
				if (!token.contains("*")) {
					// Show only the last four digits of the token, masked with '*'
					int size = token.length();
					// For example, a 16-character token ending in 1234 becomes twelve '*' followed
					// by 1234, and the full token is kept as the old token.
					String dispCard = String.format("%" + size + "s", token.substring(size - 4, size)).replace(' ', '*');
					cardnumber.setText(dispCard);
					creditCardProfile.setOld_token(token);
				} else {
					cardnumber.setText(token);
				}
			}
			// In payment mode the security code is never prefilled. Outside it, a stored value
			// that is empty or the text "null" also leaves it blank.
			if (fromPayment || creditCardProfile.getCVV().isEmpty() || creditCardProfile.getCVV().equals("null")) {
				secode.setText("");
			} else {
				secode.setText(creditCardProfile.getCVV());
			}
			monthfrmServ = creditCardProfile.getCardExpMonth();
			yearfrmServ = creditCardProfile.getCardExpYear();

			String mnth = Integer.toString(monthfrmServ);
			// The stored number is turned into the key shown in the field. exp1 takes the number
			// as text, or empty when no key matches, so submit then asks for the month.
			String mnth_key = paymentUiUtils.getMonthKeyFromVal(mnth);
			if (mnth_key.length() > 0) {
				expmonth.setText(mnth_key);
				exp1 = mnth;
			} else {
				exp1 = "";
			}

			String year = Integer.toString(yearfrmServ);
			// The year works the same way; a null or empty key leaves exp2 empty.
			String year_key = paymentUiUtils.getYearKeyFromVal(year);
			if (year_key != null && year_key.length() > 0) {
				expyear.setText(year_key);
				exp2 = year;
			} else {
				exp2 = "";
			}

			try {
				// The card type is derived only for a profile marked as having one, and only a
				// type with an icon sets the codes. The icon is drawn at the end of the number
				// field.
				if (creditCardProfile != null && creditCardProfile.isHasProfile()) {
					CardType cardType = UtilMethods.getCardType(creditCardProfile);
					int cardIconId = cardType.imageId(getLifecycleActivity());
					if (cardIconId != -1) {
						if (cardType == CardType.VISA) {
							cardTypeCode = "1";
							cardTypeInt = VISA;
						} else if (cardType == CardType.MASTERCARD) {
							cardTypeCode = "2";
							cardTypeInt = MASTER;
						} else if (cardType == CardType.DISCOVER) {
							cardTypeCode = "3";
							cardTypeInt = DISCOVER;
						} else if (cardType == CardType.AMEX) {
							cardTypeCode = "4";
							cardTypeInt = AMERICAN;
						}

						cardnumber.setCompoundDrawablesWithIntrinsicBounds(0, 0, cardIconId, 0);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// Appending "" turns a null ZIP into "null", which matches neither length and
				// leaves the ZIP fields as they are. For example, "123456789" splits into "12345"
				// and "6789", and a 5-character value fills only the first field.
				String zip = creditCardProfile.getCardZIP() + "";
				if (zip.length() == 9) {
					billzip.setText(zip.substring(0, 5));
					billzip1.setText(zip.substring(5, 9));
					sbill1 = zip.substring(0, 5);
					sbill2 = zip.substring(5, 9);
				} else if (zip.length() == 5) {
					billzip.setText(zip.substring(0, 5));
					sbill1 = zip.substring(0, 5);
					sbill2 = "";
				}
			} catch (Exception e) {
			}

			// Restores the save-profile checkbox from the updateProfile value stored by an earlier
			// submit.
			if (fromPayment) {
				if (PayInputCC.getPayInputCC().getUpdateProfile() == 1) {
					createProfile.setChecked(true);
				} else {
					createProfile.setChecked(false);
				}
			}
		} catch (NullPointerException npe) {
			npe.printStackTrace();
		}

	}

	private boolean validate(String cardno, int cardtype) {
		switch (cardtype) {
		case VISA:
			if (cardno.length() >= 13 && cardno.length() <= 16) {
				if (Integer.parseInt(cardno.substring(0, 1)) == 4) {
					return true;
				}
			}
			break;
		case MASTER:
			if (cardno.length() == 16 && (Integer.parseInt(cardno.substring(0, 2)) >= 51 && Integer.parseInt(cardno.substring(0, 2)) <= 55)) {
				return true;
			}
			break;
		case DISCOVER:
			if (cardno.length() == 16 && Integer.parseInt(cardno.substring(0, 4)) == 6011) {
				return true;
			}
			break;
		case AMERICAN:
			if (cardno.length() == 15 && (Integer.parseInt(cardno.substring(0, 2)) == 34 || Integer.parseInt(cardno.substring(0, 2)) == 37)) {
				return true;
			}
			break;
		}
		return false;
	}

	/**
	 * Reuses the shared builder, so the message set by the caller is shown with a plain OK button.
	 */
	private void showAlertBox() {
		alertbox.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
			}
		});
		alertbox.show();
	}

	/**
	 * The dialog is kept in alertDialog so both buttons can dismiss it. OK sends
	 * DeletePaymentProfile for this member, and deleteUpdateCCProfileListener handles the reply.
	 */
	public void showDeleteAlert() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
		builder.setTitle(Utils.getApplicationName(getLifecycleActivity()));
		builder.setMessage("You are about to delete your Credit Card Profile. Do you want to do this?");
		builder.setCancelable(false);
		builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				alertDialog.dismiss();

				Map<String, String> urlParameters = new HashMap<String, String>();
				urlParameters.put("memberNumber", accountDtls.getMemberNumber());
				urlParameters.put("paymentType", "CC");

				new RequestService(getLifecycleActivity(), deleteUpdateCCProfileListener, "DeletePaymentProfile", urlParameters,
						"Credit Card Profile", "Deleting please wait...").execute();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				alertDialog.dismiss();
			}
		});
		alertDialog = builder.create();
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
	}

	/**
	 * Handles replies to both update and delete. parseResponse records an error from an edit
	 * element or a success text from a result element, and onRequestComplete shows whichever was
	 * found, preferring the error.
	 */
	private ResponseListener deleteUpdateCCProfileListener = new ResponseListener() {
		String alertMsg, succesMsg;

		@Override
		public void parseResponse(String dataTobeParsed) {
			alertMsg = null;
			try {
				if (dataTobeParsed.contains("<edit>")) {
					alertMsg = utilMethods.getTheNodeValue(dataTobeParsed, "edit");
				} else if (dataTobeParsed.contains("<result>")) {
					succesMsg = utilMethods.getTheNodeValue(dataTobeParsed, "result");
				}
			} catch (Exception e) {
			}
		}

		@Override
		public void onCommunicationFailure() {
			alertMessage("Communication failure with Server. Please try later.");
		}

		@Override
		public void onRequestComplete() {
			if (alertMsg != null) {
				alertMessage(alertMsg);
			} else if (succesMsg != null) {
				alertMessage(succesMsg);
				// The flag is set after the dialog is shown, which still works because
				// alertMessage's OK handler reads it only when clicked.
				navigateAccInfo = true;
			}
		}
	};

	/**
	 * Handles the GetPaymentProfile reply. Unless the reply carries an edit error, it builds a new
	 * creditCardProfile and updates profileCC from the reply's elements.
	 */
	private ResponseListener payProfileListener = new ResponseListener() {
		String alertMsg;

		@Override
		public void parseResponse(String dataTobeParsed) {
			try {
				// If decryption throws, the text is parsed as received.
				dataTobeParsed = CryptingUtil.decrypt(dataTobeParsed);
			} catch (Exception e) {
			}
			alertMsg = null;
			try {
				if (dataTobeParsed.contains("<edit>")) {
					try {
						alertMsg = utilMethods.getTheNodeValue(dataTobeParsed, "edit");
					} catch (Exception e) {
					}
				} else {
					profileCC = ProfileCC.getProfileCC();
					creditCardProfile = new CreditCardProfile();

					// Each element is read in its own try, so a missing or malformed element only
					// falls back to false, 0 or an empty string while the others are still read.
					try {
						profileCC.setHaveAutoPay(Boolean.parseBoolean(utilMethods.getTheNodeValue(dataTobeParsed, "HaveAutoPay").trim()));
					} catch (Exception e) {
						profileCC.setHaveAutoPay(false);
					}

					try {
						profileCC.setHaveOnetimePay(Boolean.parseBoolean(utilMethods.getTheNodeValue(dataTobeParsed, "HaveOnetimePay").trim()));
					} catch (Exception e) {
						profileCC.setHaveOnetimePay(false);
					}

					try {
						profileCC.setEMailAddress(utilMethods.getTheNodeValue(dataTobeParsed, "EMailAddress").trim());
					} catch (Exception e) {
						profileCC.setEMailAddress("");
					}

					try {
						creditCardProfile.setCardType(Integer.parseInt(utilMethods.getTheNodeValue(dataTobeParsed, "CreditCardType").trim()));
					} catch (Exception e) {
						creditCardProfile.setCardType(0);
					}

					try {
						creditCardProfile.setCardNumber(utilMethods.getTheNodeValue(dataTobeParsed, "CreditCardNumber").trim());
					} catch (Exception e) {
						creditCardProfile.setCardNumber("");
					}
					try {
						creditCardProfile.setCardName(utilMethods.getTheNodeValue(dataTobeParsed, "CreditCardName").trim());
					} catch (Exception e) {
						creditCardProfile.setCardName("");
					}

					try {
						creditCardProfile.setCardExpYear(Integer.parseInt(utilMethods.getTheNodeValue(dataTobeParsed, "CreditCardExpYear").trim()));
					} catch (Exception e) {
						creditCardProfile.setCardExpYear(0);
					}

					try {
						creditCardProfile
								.setCardExpMonth(Integer.parseInt(utilMethods.getTheNodeValue(dataTobeParsed, "CreditCardExpMonth").trim()));
					} catch (Exception e) {
						creditCardProfile.setCardExpMonth(0);
					}

					try {
						// The ZIP is stored untrimmed; setData splits it by its exact length.
						creditCardProfile.setCardZIP(utilMethods.getTheNodeValue(dataTobeParsed, "CreditCardZip"));
					} catch (Exception e) {
						creditCardProfile.setCardZIP("");
					}

					try {
						creditCardProfile.setCVV(utilMethods.getTheNodeValue(dataTobeParsed, "CreditCardCVV2").trim());
					} catch (Exception e) {
						creditCardProfile.setCVV("");
					}

					profileCC.setCreditCardProfile(creditCardProfile);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// An unexpected failure, such as a null reply, is reported like a communication
				// failure, and setData is then skipped.
				alertMsg = "Communication failure with Server. Please try later.";
			}
		}

		@Override
		public void onCommunicationFailure() {
			alertMessage("Communication failure with Server. Please try later.");
		}

		@Override
		public void onRequestComplete() {
			// setData runs only when no error text was recorded.
			if (alertMsg != null) {
				alertMessage(alertMsg);
			} else {
				setData();
			}
		}
	};

	/**
	 * After a successful update or delete, navigateAccInfo is set and OK opens account info for
	 * the same member. That is an activity on extra-large screens and MainActivity's fragment
	 * otherwise.
	 */
	private void alertMessage(String alert) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity());
		builder.setCancelable(false);
		builder.setTitle(Utils.getApplicationName(getLifecycleActivity()));
		builder.setMessage(alert);
		builder.setNeutralButton("OK", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				if (navigateAccInfo) {
					if (deviceConfig.getIsXlargeScreen()) {
						Intent accountInfo = new Intent(getLifecycleActivity(), AccountInfo_xlarge.class);
						accountInfo.putExtra("mbrsep", mbrsep);
						accountInfo.putExtra("position", pos);
						startActivity(accountInfo);
					} else {
						MainActivity.fragment = new AccountInfo();
						Bundle bundle = new Bundle();
						bundle.putString("mbrsep", mbrsep);
						bundle.putInt("position", pos);
						MainActivity.fragment.setArguments(bundle);
						MainActivity.arrangeMenu2();
					}
				}
			}
		});
		builder.show();
	}

	PaymentUiUtilsCCListener paymentUiUtilsCCListener = new PaymentUiUtilsCCListener() {

		@Override
		public void onTextChanged(String cardType) {
			// A null or empty report keeps the last known type.
			if (null != cardType && cardType.length() > 0) {
				cardTypeCode = cardType;
				cardTypeInt = Integer.parseInt(cardTypeCode);
			}
		}

	};

	PaymentUiUtilsExpMonthListener paymentUiUtilsExpMonthListener = new PaymentUiUtilsExpMonthListener() {

		@Override
		public void onSelected(String key) {
			// exp1 and exp2 hold these keys exactly as given, and submit parses them as integers.
			exp1 = key;
		}

	};

	PaymentUiUtilsExpYearListener paymentUiUtilsExpYearListener = new PaymentUiUtilsExpYearListener() {

		@Override
		public void onSelected(String key) {
			exp2 = key;
		}

	};

	PaymentUiUtilsScanCardListener paymentUiUtilsScanCardListener = new PaymentUiUtilsScanCardListener() {

		@Override
		public void onClicked(Intent scanIntent, int requestCode) {
			// Started from this fragment so the scanner's result is delivered to onActivityResult.
			startActivityForResult(scanIntent, requestCode);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results for the scan's request code carrying a scan result are read. The full
		// scanned number is placed in the field.
		if (requestCode == PaymentUiUtils.CC_SCAN_REQ_CODE && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
			CreditCard scanResult = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
			cardnumber.setText(scanResult.cardNumber);
		}

	}
}
