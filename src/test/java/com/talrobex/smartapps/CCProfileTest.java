/*
 * Robolectric tests of the card profile screen, CCProfile, on its two routes. The Account Profile
 * route runs with payment false and loads, stores and deletes the card on the server. The payment
 * route runs with payment true and leads to PaymentConfirmation. The helpers drive the UI of the
 * activity held in main by view id, and they lean on TestSupport for signing in, waiting, reading
 * alerts and the server. Steps also change app-wide singletons (AccountDtls, ProfileCC,
 * PayInputCC, AppSettingsPOJO) to set up cases. The last tests check CardType and
 * CreditCardValidator directly.
 */
package com.talrobex.smartapps;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AppSettingsPOJO;
import com.talrobex.smartapps.pojo.CreditCardProfile;
import com.talrobex.smartapps.pojo.PayInputCC;
import com.talrobex.smartapps.pojo.PayMembersList;
import com.talrobex.smartapps.pojo.ProfileCC;
import com.talrobex.smartapps.util.CardType;
import com.talrobex.smartapps.util.CreditCardValidator;
import com.talrobex.smartapps.util.MenuConfigs_Navigations;
import com.talrobex.smartapps.xlarge.AccountInfo_xlarge;
import com.talrobex.smartapps.xlarge.PaymentConfirmation_xlarge;
import com.talrobex.smartapps.xlarge.PaymentRedesign_xlarge;

import java.util.Calendar;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;


/**
 * Extends TestSupport, whose server field the tests stop and replace.
 */
@RunWith(RobolectricTestRunner.class)
public class CCProfileTest extends TestSupport {
    /**
     * The alert text the screens show when the server cannot be reached; the tests expect it after
     * server.stop().
     */
    private static final String FAIL = "Communication failure with Server. Please try later.";
    /**
     * The activity that every helper reads and taps; signIn and payPath set it, and the sign-out
     * test rebuilds it.
     */
    private MainActivity main;

    /**
     * Works for the input fields as well, since EditText is a TextView; an id that is not a
     * TextView throws ClassCastException.
     */
    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /**
     * setText runs the field's TextWatchers at once, so the card type and its icon update without
     * idling the looper.
     */
    private void type(int id, String s) {
        ((EditText) main.findViewById(id)).setText(s);
    }

    /**
     * The idle call runs what the click posted, so checks made right after the tap see the result.
     */
    private void tap(int id) {
        main.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The tap opens the list dialog that PaymentUiUtils puts on the expiry fields, and item picks
     * by index. In the month list, index 4 is "05"; in the year list, index i is the current year
     * plus i, as two digits.
     */
    private void pick(int id, int item) {
        tap(id);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Server answers arrive off the main thread, so this waits until the latest alert shows the
     * expected text instead of checking once.
     */
    private void awaitAlert(String expected) {
        TestSupport.waitUntil(() -> expected.equals(TestSupport.alertText()));
    }

    /**
     * Closes the latest alert through its neutral button and runs whatever that posts.
     */
    private void ok() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in and opens the card screen as the Account Profile tile does; waits for the server's card. */
    private void profile(String user, String pw, String name) {
        // Signs in first, so AccountDtls holds the member's accounts for the position 0 used
        // below.
        main = TestSupport.signIn(user, pw);
        reopen(name);
    }

    private void reopen(String name) {
        // Takes the same route as the Account Profile tile, which sets payment to false, for
        // account 0.
        new MenuConfigs_Navigations(main).navigateToScreen(main, main.getString(R.string.acctProf), 0);
        // With "" the wait can end while the field is still empty, before the server answers.
        // Callers then wait again on another sign, such as the delete button being hidden.
        TestSupport.waitUntil(() -> text(R.id.nameoncredit1).equals(name));
    }

    /** Opens the payment screen for the first account, as the Make Payment tile does. */
    private void openPayment() {
        // The Make Payment title opens PaymentRedesign with account 0's mbrsep and position as
        // arguments.
        new MenuConfigs_Navigations(main).navigateToScreen(main, main.getString(R.string.make_payment), 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The card screen on the payment path, as PaymentRedesign's button and CCProfile's Back open it. */
    private void payPath(boolean frmExpDate) {
        // With no activity yet, MainActivity is built without signing in; otherwise the current
        // one is reused.
        if (main == null) {
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        Bundle args = new Bundle();
        // payment true selects the payment route, and mbrsep names the account that the xlarge
        // test later reads back from PaymentRedesign's arguments.
        args.putBoolean("payment", true);
        args.putString("mbrsep", "1001-001");
        args.putBoolean("frmExpDate", frmExpDate);
        // Placing the fragment in MainActivity.fragment and calling arrangeMenu2 is the same route
        // that MenuConfigs_Navigations.navigateToScreen takes.
        MainActivity.fragment = new CCProfile();
        MainActivity.fragment.setArguments(args);
        MainActivity.arrangeMenu2();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills a card that passes the checks in validationRunsInFixedOrder when the number fits its
     * type. "JOHN DOE" has only letters and a space.
     */
    private void fill(String number, String cvv, String zip) {
        type(R.id.nameoncredit1, "JOHN DOE");
        type(R.id.cardno1, number);
        // Month index 4 gives "05" and year index 2 gives the current year plus two, so the expiry
        // always lies ahead.
        pick(R.id.expiredate1, 4);
        pick(R.id.expiredate2, 2);
        type(R.id.security1, cvv);
        type(R.id.zipcode1, zip);
    }

    @Test
    public void openFillsFromServer() {
        main = TestSupport.signIn("jdoe", "Passw0rd!");
        ((ListView) TestSupport.content(main).getView()).performItemClick(null, 0, 0);
        // Reaches the card screen through the tiles, as a user would, not through
        // MenuConfigs_Navigations.
        TestSupport.tapTiles(main, "My Account", "Account Profile");
        TestSupport.waitUntil(() -> text(R.id.nameoncredit1).equals("JOHN DOE"));
        // The stored number is shown as twelve asterisks followed by its last four digits.
        assertEquals("************1111", text(R.id.cardno1));
        // The five values are joined with '|' so a single assert shows all of them when it fails.
        assertEquals("05|39|12345|1234|123", text(R.id.expiredate1) + "|" + text(R.id.expiredate2) + "|" + text(R.id.zipcode1) + "|"
                + text(R.id.zipcode2) + "|" + text(R.id.security1));
        // Index 2 is the right-hand drawable, the card icon. It is set even though the masked
        // number starts with '*', which CardType.fromNumber matches to no type.
        assertNotNull(((EditText) main.findViewById(R.id.cardno1)).getCompoundDrawables()[2]);
        // The delete button shows only when the account has a stored card, as the next case shows.
        assertEquals(View.VISIBLE, main.findViewById(R.id.delete).getVisibility());

        // This member has no stored card, so the fields stay empty and the delete button is hidden
        // once the answer is in.
        main = TestSupport.signIn("1002", "Welcome22");
        reopen("");
        TestSupport.waitUntil(() -> main.findViewById(R.id.delete).getVisibility() == View.GONE);
        assertEquals("", text(R.id.cardno1) + text(R.id.security1));

        // An unknown member number makes the profile request fail with the server's own message.
        AccountDtls.getAccountDtls().setMemberNumber("9999");
        reopen("");
        awaitAlert("Member not found.");
        // With the server down, the request fails and the screen shows FAIL.
        server.stop();
        reopen("");
        awaitAlert(FAIL);
    }

    @Test
    public void submitStoresCardOnServer() {
        profile("jdoe", "Passw0rd!", "JOHN DOE");
        type(R.id.nameoncredit1, "JANE ROE");
        // This number fits CardType's Visa rules (prefix 4, 16 digits), yet it is refused.
        type(R.id.cardno1, "4111111111111112");
        tap(R.id.submit);
        awaitAlert("Invalid credit card number.");
        ok();
        // Prefix 55 and 16 digits fit the Mastercard rules.
        type(R.id.cardno1, "5555555555554444");
        tap(R.id.submit);
        awaitAlert("Credit Card Profile updated successfully.");
        ok();
        // After a successful update, the content area shows AccountInfo.
        assertTrue(TestSupport.content(main) instanceof AccountInfo);
        // Reopening the screen loads the new name and number back from the server.
        reopen("JANE ROE");
        assertEquals("************4444", text(R.id.cardno1));

        // The profile failed to load; the card entered afterwards is still stored.
        server.stop();
        // Opens the screen directly, since reopen would wait for a name that never comes while the
        // server is down.
        new MenuConfigs_Navigations(main).navigateToScreen(main, main.getString(R.string.acctProf), 0);
        awaitAlert(FAIL);
        ok();
        // The new server goes into the inherited field, so any later stop reaches it.
        server = TestSupport.startServer();
        fill("4111111111111111", "123", "12345");
        tap(R.id.submit);
        awaitAlert("Credit Card Profile updated successfully.");
    }

    @Test
    public void deleteRefusedByPaymentsElseConfirmed() {
        // This member has both auto pay and a one-time payment by card, so deletion is refused.
        profile("asmith", "Secret#33", "ANN SMITH");
        tap(R.id.delete);
        assertTrue(TestSupport.alertText().startsWith("The account has Auto pay and One-time payment"));
        // The refusal text follows ProfileCC's flags. Clearing one-time and then auto pay gives
        // the three messages without calling the server again.
        ProfileCC.getProfileCC().setHaveOnetimePay(false);
        tap(R.id.delete);
        assertTrue(TestSupport.alertText().startsWith("The account has a Credit Card Auto pay record."));
        ProfileCC.getProfileCC().setHaveAutoPay(false);
        ProfileCC.getProfileCC().setHaveOnetimePay(true);
        tap(R.id.delete);
        assertTrue(TestSupport.alertText().startsWith("The account has a One-time payment by Credit Card."));

        profile("jdoe", "Passw0rd!", "JOHN DOE");
        tap(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(TestSupport.alertText());
        tap(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitAlert("Credit Card Profile deleted successfully.");
        ok();
        assertTrue(TestSupport.content(main) instanceof AccountInfo);
        // After deletion the screen has no card, so the delete button ends up hidden.
        reopen("");
        TestSupport.waitUntil(() -> main.findViewById(R.id.delete).getVisibility() == View.GONE);
    }

    @Test
    public void resetClearsFields() {
        profile("jdoe", "Passw0rd!", "JOHN DOE");
        // Reset empties the text fields; the expiry fields are not checked here.
        tap(R.id.reset);
        assertEquals("", text(R.id.nameoncredit1) + text(R.id.cardno1) + text(R.id.security1) + text(R.id.zipcode1) + text(R.id.zipcode2));
    }

    @Test
    public void paymentPathContinuesToConfirmationAndPays() {
        main = TestSupport.signIn("jdoe", "Passw0rd!");
        openPayment();
        // The amount is entered on the payment screen before the card route is chosen.
        type(R.id.edtPayAmount, "25.00");
        tap(R.id.btnPayCreditCard);
        // On the payment route the card fields start empty, even though this member has a stored
        // card.
        assertTrue(TestSupport.content(main) instanceof CCProfile);
        assertEquals("", text(R.id.nameoncredit1) + text(R.id.cardno1));
        fill("5555555555554444", "321", "12345");
        ((CheckBox) main.findViewById(R.id.createprofile)).setChecked(true);
        tap(R.id.submit);
        assertTrue(TestSupport.content(main) instanceof PaymentConfirmation);
        PayInputCC input = PayInputCC.getPayInputCC();
        // PayInputCC keeps the full number, while the confirmation screen shows it masked.
        assertEquals("5555555555554444|1|CC", input.getCreditCardProfile().getCardNumber() + "|" + input.getUpdateProfile() + "|"
                + PayMembersList.getPayMembersList().getPaymentType());
        assertTrue(text(R.id.txtConfirmCard).contains("************4444"));
        tap(R.id.btnConfirm);
        // The answer carries the server's confirmation number.
        awaitAlert("Payment accepted. Confirmation number 5.");
        // Because createprofile was ticked, the card used to pay is now the stored profile.
        reopen("JOHN DOE");
        assertEquals("************4444", text(R.id.cardno1));
    }

    @Test
    public void paymentPathShowsStoredCardMaskedWithoutCvv() {
        CreditCardProfile card = new CreditCardProfile();
        card.setCardName("JOHN DOE");
        // The token holds a full number here, and the screen masks it to its last four digits.
        card.setToken("4111111111111111");
        card.setCardExpMonth(5);
        // A CVV is set, but the screen leaves the security field empty.
        card.setCVV("123");
        PayInputCC.getPayInputCC().setCreditCardProfile(card);
        payPath(false);
        assertEquals("************1111|05|", text(R.id.cardno1) + "|" + text(R.id.expiredate1) + "|" + text(R.id.security1));
        // A token that is already masked is shown as it is.
        card.setToken("**1111");
        payPath(false);
        assertEquals("**1111", text(R.id.cardno1));
    }

    @Test
    public void backOpensPaymentScreenWithPaymentType() {
        // Opened with frmExpDate true, Back sets the payment type to CC and returns to
        // PaymentRedesign.
        payPath(true);
        tap(R.id.back);
        assertEquals("CC", PayMembersList.getPayMembersList().getPaymentType());
        assertTrue(TestSupport.content(main) instanceof PaymentRedesign);
        // Reopened from PaymentRedesign's card button, Back leaves the payment type as Other.
        tap(R.id.btnPayCreditCard);
        tap(R.id.back);
        assertEquals("Other", PayMembersList.getPayMembersList().getPaymentType());
    }

    @Test
    public void scanPutsCardNumberInField() {
        payPath(false);
        tap(R.id.imgScanCard);
        // The scan image starts card.io's activity for a result.
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CardIOActivity.class.getName(), started.intent.getComponent().getClassName());
        // When a fragment starts an activity for a result, androidx puts the fragment's index in
        // the upper 16 bits, so only the low 16 bits hold the 100 of CC_SCAN_REQ_CODE.
        assertEquals(100, started.requestCode & 0xffff);
        // A scan result in the shape card.io returns; only its number is checked below.
        Intent result = new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT, new CreditCard("4111111111111111", 1, 2030, "123", "12345", "x"));
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, result);
        // The scanned number appears unmasked in the field.
        assertEquals("4111111111111111", text(R.id.cardno1));
    }

    @Test
    public void numberSetsTypeAndIconPickersSetExpiry() {
        AppSettingsPOJO.getAppSettings().getValues().put("Param403", "1");
        payPath(false);
        // Prefix 37 makes this an Amex number, so the field shows ic_card_amex on its right.
        type(R.id.cardno1, "378282246310005");
        assertEquals(R.drawable.ic_card_amex, shadowOf(((EditText) main.findViewById(R.id.cardno1)).getCompoundDrawables()[2]).getCreatedFromResId());
        // "9" matches no prefix, so imageId is not used and the right drawable is cleared.
        type(R.id.cardno1, "9");
        assertNull(((EditText) main.findViewById(R.id.cardno1)).getCompoundDrawables()[2]);
        tap(R.id.expiredate1);
        // The month list holds twelve keys starting at "01".
        CharSequence[] months = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        assertEquals("12:01", months.length + ":" + months[0]);
        // Year index 0 is the current year, shown as its last two digits.
        pick(R.id.expiredate2, 0);
        assertEquals(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)).substring(2), text(R.id.expiredate2));
        fill("378282246310005", "123", "12345");
        assertEquals("05", text(R.id.expiredate1));
        tap(R.id.submit);
        // An Amex card needs a 4-digit security code, so "123" is refused.
        assertEquals("Security Code: Security Code must contain 4 digits.", TestSupport.alertText());
        type(R.id.cardno1, "5555555555554444");
        type(R.id.security1, "1234");
        tap(R.id.submit);
        // For Mastercard the rule flips to 3 digits, so "1234" is refused.
        assertEquals("Security Code: Security Code must contain 3 digits.", TestSupport.alertText());
    }

    /** The amount field of the payment screen's row'th account (0: the chosen one). */
    private EditText amount(int row) {
        // Each row of llPayMembers carries its own edtPayAmount, and the rows come in the order
        // shown.
        return (EditText) ((ViewGroup) main.findViewById(R.id.llPayMembers)).getChildAt(row).findViewById(R.id.edtPayAmount);
    }

    @Test
    public void payMembersListAndAmountDialog() {
        main = TestSupport.signIn("asmith", "Secret#33");
        openPayment();
        // 1003-002 takes no card payments: no row for it.
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.llPayMembers)).getChildCount());
        for (int row = 0; row < 3; row++) {
            // The three rows get 10.00, 11.00 and 12.00.
            amount(row).setText("1" + row + ".00");
        }
        tap(R.id.btnPayCreditCard);
        // The card screen lists the three accounts that have amounts.
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.listviewaccount)).getAdapter().getItemCount());
        assertEquals("Account", text(R.id.txtAccountHead));
        // Opens the amount dialog, a DialogFragment found by the tag "dialog", listing the same
        // three accounts.
        tap(R.id.clickhere_layout);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        RecyclerView list = dialog.getDialog().findViewById(R.id.amount_info_list);
        assertEquals(3, list.getAdapter().getItemCount());
        dialog.dismiss();
        // Back returns to the payment screen with the amounts still in place.
        tap(R.id.back);
        assertEquals("12.00", amount(2).getText().toString());
        // Emptying one amount leaves two accounts to pay, and the link that opens the amount
        // dialog is then hidden.
        amount(2).setText("");
        tap(R.id.btnPayCreditCard);
        assertEquals(View.GONE, main.findViewById(R.id.clickhere_layout).getVisibility());
        fill("5555555555554444", "321", "12345");
        tap(R.id.submit);
        // Only the accounts with an amount reach the confirmation list.
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.lstConfirmMembers)).getAdapter().getItemCount());
        tap(R.id.btnConfirm);
        awaitAlert("Payment accepted. Confirmation number 5.");
    }

    @Test
    public void signOutForgetsTheCardOnThePaymentPath() {
        main = TestSupport.signIn("jdoe", "Passw0rd!");
        openPayment();
        tap(R.id.btnPayCreditCard);
        fill("5555555555554444", "321", "12345");
        tap(R.id.submit);
        // Sign Out starts Splash, which is built from main's next intent and in turn starts
        // MainActivity again.
        TestSupport.tapTiles(main, "Sign Out");
        Splash splash = Robolectric.buildActivity(Splash.class, shadowOf(main).getNextStartedActivity()).setup().get();
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // A different member signs in and lands on the account list.
        TestSupport.typeAndSignIn(main, "asmith", "Secret#33");
        TestSupport.waitUntil(() -> TestSupport.content(main) instanceof AccountList);
        openPayment();
        tap(R.id.btnPayCreditCard);
        // The card that the first member entered is not carried over to the next one.
        assertEquals("", text(R.id.nameoncredit1) + text(R.id.cardno1));
    }

    @Test
    public void param431CvvHintParam403HidesBoxAndZipCheck() {
        // With Param431 at "1", the CVV hint gains a leading '*', the createprofile box is hidden
        // and an empty ZIP is accepted.
        AppSettingsPOJO.getAppSettings().getValues().put("Param431", "1");
        payPath(false);
        assertEquals("*CVV", ((TextInputLayout) main.findViewById(R.id.security)).getHint().toString());
        assertEquals(View.GONE, main.findViewById(R.id.createprofile).getVisibility());
        fill("4111111111111111", "123", "");
        tap(R.id.submit);
        assertTrue(TestSupport.content(main) instanceof PaymentConfirmation);
        AppSettingsPOJO.getAppSettings().getValues().put("Param431", "0");
        // With Param431 at "0" and Param403 at "1", the plain hint and the box are back and an
        // empty ZIP is refused.
        AppSettingsPOJO.getAppSettings().getValues().put("Param403", "1");
        payPath(false);
        assertEquals("CVV", ((TextInputLayout) main.findViewById(R.id.security)).getHint().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.createprofile).getVisibility());
        fill("4111111111111111", "", "");
        tap(R.id.submit);
        assertEquals("Billing Zip: Please enter a valid 5 digit Zip Code.", TestSupport.alertText());
        type(R.id.zipcode1, "12345");
        // With a ZIP entered, the empty CVV is accepted and the screen moves on to confirmation.
        tap(R.id.submit);
        assertTrue(TestSupport.content(main) instanceof PaymentConfirmation);
    }

    @Test
    public void validationRunsInFixedOrder() {
        AppSettingsPOJO.getAppSettings().getValues().put("Param431", "1");
        AppSettingsPOJO.getAppSettings().getValues().put("Param403", "1");
        payPath(false);
        // Each step fixes the first failing field and expects the next message. "J0HN" fails
        // because of the digit zero. The 13-digit number starting with 9 gets past the number
        // check, but its type is only checked later.
        String[][] steps = { { "", "", "Name on Card: Please enter the name as shown on the card." },
                { "J0HN", "", "Name on Card: Invalid credit card name." }, { "JOHN DOE", "", "Card Number: Please enter a valid credit card number." },
                { "JOHN DOE", "9111111111111", "Expiration Date: Please select the expiration month." } };
        for (String[] step : steps) {
            type(R.id.nameoncredit1, step[0]);
            type(R.id.cardno1, step[1]);
            tap(R.id.submit);
            assertEquals(step[2], TestSupport.alertText());
        }
        // Month index 0 is "01", so only the year is still missing.
        pick(R.id.expiredate1, 0);
        tap(R.id.submit);
        assertEquals("Expiration Date: Please select the expiration year.", TestSupport.alertText());
        pick(R.id.expiredate2, 0);
        tap(R.id.submit);
        // January of the current year has already passed unless it is January now (Calendar.MONTH
        // 0), so the date is refused only outside January.
        if (Calendar.getInstance().get(Calendar.MONTH) > 0) {
            assertEquals("Expiration Date: Invalid expiration date.", TestSupport.alertText());
        }
        // Year index 1 is next year, so the date is valid from here on.
        pick(R.id.expiredate2, 1);
        // ZIP is checked before card type. A number starting with 9 has no type, and the Visa
        // number then meets the CVV checks. A masked number is refused. "4111111" has the Visa
        // prefix but only 7 digits, so it fails the type rules.
        String[][] more = { { "9111111111111", "", "", "Billing Zip: Please enter a valid 5 digit Zip Code." },
                { "9111111111111", "12345", "", "Card Type: Select Card Type." },
                { "4111111111111", "12345", "", "Security Code: The required field is empty." },
                { "4111111111111", "12345", "12", "Security Code: Security Code must contain 3 digits." },
                { "************1111", "12345", "123", "Card Number: Please enter the full credit card number." },
                { "4111111", "12345", "123", "Card Type: Invalid credit card type." } };
        for (String[] step : more) {
            type(R.id.cardno1, step[0]);
            type(R.id.zipcode1, step[1]);
            type(R.id.security1, step[2]);
            tap(R.id.submit);
            assertEquals(step[3], TestSupport.alertText());
        }
        // A 13-digit Visa number fits, and every field now passes.
        type(R.id.cardno1, "4111111111111");
        tap(R.id.submit);
        assertTrue(TestSupport.content(main) instanceof PaymentConfirmation);
    }

    @Test
    public void cardRulesAndZip() {
        // fromNumber checks only the prefix, so "4" alone is Visa.
        assertEquals(CardType.VISA, CardType.fromNumber("4"));
        assertEquals(CardType.DISCOVER, CardType.fromNumber("6011"));
        assertNull(CardType.fromNumber("6012"));
        // Mastercard prefixes run only from 51 to 55, so 56 matches no type.
        assertNull(CardType.fromNumber("56"));
        CreditCardValidator v = new CreditCardValidator();
        // Visa allows 13 to 16 digits: 13 and 16 pass, while 12 and 17 fail.
        assertTrue(v.validateCreditCard("4111111111111", 1) && v.validateCreditCard("4111111111111111", 1));
        assertFalse(v.validateCreditCard("411111111111", 1) || v.validateCreditCard("41111111111111111", 1));
        assertTrue(v.validateCreditCard("5105105105105100", 2) && v.validateCreditCard("5555555555554444", 2));
        // Prefix 50 is not Mastercard, and Mastercard needs exactly 16 digits.
        assertFalse(v.validateCreditCard("5005105105105100", 2) || v.validateCreditCard("555555555555444", 2));
        assertTrue(v.validateCreditCard("6011111111111117", 3) && v.validateCreditCard("341449635398431", 4));
        // The number's prefix must give the very type named by the code, so an Amex number fails
        // as Visa, and Amex allows only 15 digits.
        assertFalse(v.validateCreditCard("371449635398431", 1) || v.validateCreditCard("3714496353984311", 4));
        // A hyphen fails the digits-only match, and code 5 has no type, so fromCode returns null
        // and the check is false.
        assertFalse(v.validateCreditCard("4111-11111111111", 1) || v.validateCreditCard("4111111111111111", 5));
        // An empty extension is accepted, as is one of 4 digits; one of 2 digits is refused.
        assertNull(v.validateZip("12345", ""));
        assertNull(v.validateZip("12345", "1234"));
        assertEquals("Billing Zip: Please enter a valid 5 digit Zip Code.", v.validateZip("1234", ""));
        assertEquals("Billing Zip: Please enter a valid 4 digit Zip Code extension.", v.validateZip("12345", "12"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void xlargeOpensTheScreensActivities() {
        profile("jdoe", "Passw0rd!", "JOHN DOE");
        type(R.id.cardno1, "4111111111111111");
        tap(R.id.submit);
        awaitAlert("Credit Card Profile updated successfully.");
        ok();
        // On an xlarge screen, success starts AccountInfo_xlarge as its own activity instead of
        // replacing the content area.
        assertEquals(AccountInfo_xlarge.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // payPath reuses the signed-in activity, since main is already set.
        payPath(false);
        fill("4111111111111111", "123", "12345");
        tap(R.id.submit);
        // The payment route likewise starts PaymentConfirmation_xlarge.
        assertEquals(PaymentConfirmation_xlarge.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(R.id.back);
        Intent back = shadowOf(main).getNextStartedActivity();
        // XlargeFragmentHost passes the intent's extras to the fragment as its arguments, so the
        // mbrsep given in payPath reaches PaymentRedesign.
        PaymentRedesign_xlarge host = Robolectric.buildActivity(PaymentRedesign_xlarge.class, back).setup().get();
        PaymentRedesign shown = (PaymentRedesign) host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals("1001-001", shown.getArguments().getString("mbrsep"));
    }
}
