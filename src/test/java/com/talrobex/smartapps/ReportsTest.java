/*
 * Drives the report and alert screens reached through the menu sheet, for user jdoe, against the
 * local server replacement that TestSupport resets and starts before each test. Each check first
 * calls open, which signs in and picks an account row, and then taps a tile path. report waits for
 * a new ReportList and reads its title and rows, while alert waits for a dialog and returns its
 * message. The expected rows are texts from the server's data file as the server formats them, so
 * they follow that file.
 */
package com.talrobex.smartapps;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/** The report tiles against the server replacement (jdoe's accounts 1001-001 and 1001-002). */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends TestSupport {
    /**
     * Replaced on every open call, since each sign-in builds a new MainActivity; report and alert
     * act on whichever activity is current.
     */
    private MainActivity main;

    /** Signs in and picks the account at index, showing its AccountInfo with the post-login menu. */
    private void open(int account) {
        main = TestSupport.signIn("jdoe", "Passw0rd!");
        ((ListView) TestSupport.content(main).getView()).performItemClick(null, account, account);
    }

    /** Taps the tiles and returns the report screen's title and rows. */
    private List<String> report(String... tiles) {
        Fragment before = TestSupport.content(main);
        TestSupport.tapTiles(main, tiles);
        // Waiting for a different fragment instance matters: after a first report the screen is
        // already a ReportList, so checking the type alone would return at once and read the old
        // rows.
        TestSupport.waitUntil(() -> TestSupport.content(main) != before && TestSupport.content(main) instanceof ReportList);
        // The first child is read as the title and the second as the list, so the result starts
        // with the title, followed by one string per adapter item.
        ViewGroup view = (ViewGroup) TestSupport.content(main).getView();
        List<String> rows = new ArrayList<>();
        rows.add(((TextView) view.getChildAt(0)).getText().toString());
        ListView list = (ListView) view.getChildAt(1);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add((String) list.getAdapter().getItem(i));
        }
        return rows;
    }

    /**
     * Waits for any showing dialog that is not a progress dialog, so a server refusal and a local
     * message both end up here; if a report screen appears instead, the wait fails after 10 s.
     */
    private String alert(String... tiles) {
        TestSupport.tapTiles(main, tiles);
        TestSupport.waitUntil(() -> TestSupport.alertText() != null);
        return TestSupport.alertText();
    }

    @Test
    public void eNotifications() {
        // Account index 1 is refused and index 0 is enrolled, so the same tile path gives an alert
        // for one and a report for the other.
        open(1);
        assertEquals("E-Bill/E-Delinquent is not available on this account.", alert("My Account", "E-Notifications"));
        open(0);
        assertEquals(Arrays.asList("E-Notifications", "E-Bill enrolled, sent to jdoe@example.com"), report("My Account", "E-Notifications"));
    }

    @Test
    public void oneTimePaymentAndPayByDraft() {
        open(0);
        assertEquals(Arrays.asList("One-time Payment", "One-time bank payment 45.00 from checking ending 6789"),
                report("Payments", "One-time Payment"));
        assertEquals(Arrays.asList("Pay by Draft", "Bank draft on the 15th from savings ending 4321"), report("Payments", "Pay by Draft"));
    }

    @Test
    public void paymentArrangement() {
        open(0);
        assertEquals(Arrays.asList("Payment Arrangement", "Past due 210.00; up to 3 installments allowed"),
                report("Payments", "Payment Arrangement"));
    }

    @Test
    public void billPaymentMeterAndEstimateReports() {
        open(1);
        assertEquals(Arrays.asList("Bill History", "Bill 03/2025 amount 64.00 due 03/28/2025"), report("Payments", "Bill History"));
        // Selecting index 1 also leaves that account's status in the static
        // Data.Account.accstatus.
        assertEquals("Active", Data.Account.accstatus);
        open(0);
        assertEquals(Arrays.asList("Payment History", "Payment 131.10 (CC ending 1111), confirmation 3"), report("Payments", "Payment History"));
        assertEquals(Arrays.asList("Meter Reading", "Meter M55010 read 48210 kWh on 03/01/2025"), report("My Usage", "Meter Reading"));
        assertEquals(Arrays.asList("Estimate Bill", "Estimated next bill 118.00"), report("My Usage", "Estimate Bill"));
    }

    @Test
    public void levelizedPledgesAndArrangements() {
        open(0);
        assertEquals(Arrays.asList("Levelized Billing", "Levelized amount 125.00 per month"), report("Payments", "Levelized Billing"));
        assertEquals(Arrays.asList("View Pledges", "Pledge 50.00 from Community Aid"), report("Payments", "View Pledges"));
        assertEquals(Arrays.asList("View Arrangements", "Arrangement 70.00 due 04/10/2025"), report("Payments", "View Arrangements"));
    }

    @Test
    public void accountLedgerShowsTheTwelveMonthsEndingThisMonth() {
        open(0);
        // Taken at run time because the server stamps ledger records with months counted back from
        // the current month; stamp writes the month and year unpadded, so in March 2025 the rows
        // read 3/2025, 10/2024 and 4/2024.
        YearMonth now = YearMonth.now();
        assertEquals(Arrays.asList("Account Ledger", stamp(now) + " Bill 120.40", stamp(now.minusMonths(5)) + " Payment -98.70",
                stamp(now.minusMonths(11)) + " Bill 98.70"), report("Payments", "Account Ledger"));
    }

    private static String stamp(YearMonth month) {
        return month.getMonthValue() + "/" + month.getYear();
    }

    @Test
    public void serverRefusalShowsItsText() {
        open(1);
        // The alert shows the text of the server's refusal answer unchanged.
        assertEquals("Levelized billing is not available on this account.", alert("Payments", "Levelized Billing"));
    }

    @Test
    public void noServerShowsCommunicationFailure() {
        open(0);
        // With the server stopped the request fails, and the app shows its fixed communication
        // message instead of any server text.
        server.stop();
        assertEquals("Communication failure with Server. Please try later.", alert("Payments", "Bill History"));
    }
}
