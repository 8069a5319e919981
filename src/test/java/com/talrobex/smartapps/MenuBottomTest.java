/*
 * Robolectric tests drive MainActivity's bottom-sheet grid menu through the pre-login,
 * account-list and signed-in states, tapping tiles and checking the titles, icons, screens,
 * intents and dialogs that result. Helpers read the grid adapter's MenuModel items, tap tiles by
 * their current index, and idle the main looper so posted work and animations run. State is shared
 * through static fields on MainActivity, Login and Data.Account and through the settings map,
 * which tests change in place before rebuilding the menu. Tests that relaunch the activity rebuild
 * it from the intent the previous instance started.
 */
package com.talrobex.smartapps;

import static com.talrobex.smartapps.TestSupport.alertText;
import static com.talrobex.smartapps.TestSupport.content;
import static com.talrobex.smartapps.TestSupport.tapTiles;
import static com.talrobex.smartapps.TestSupport.tiles;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talrobex.smartapps.comnui.MenuModel;
import com.talrobex.smartapps.dialog.ChangePasswordDialog;
import com.talrobex.smartapps.dialog.UserIdFragment;
import com.talrobex.smartapps.pojo.AppSettingsPOJO;
import com.talrobex.smartapps.util.AppData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;


/** The bottom menu, from the app's start against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class MenuBottomTest extends TestSupport {
    /**
     * Expected pre-login tile titles, in grid order, with the full settings loaded by preLogin.
     */
    private static final List<String> PRE_LOGIN = asList("Forgot Password", "Information", "Locations", "Settings", "OutageMap", "New User", "More");
    /**
     * Expected root tiles after signing in and picking an account; More and Sign Out come last.
     */
    private static final List<String> POST_LOGIN = asList("My Account", "Payments", "My Usage", "My Alerts", "Services", "Report Outage", "More", "Sign Out");
    /**
     * Social tiles in the order the More page lists them, ahead of Links, Settings and Back.
     */
    private static final List<String> SOCIAL = asList("Facebook", "Twitter", "Instagram", "LinkedIn", "YouTube", "Pinterest", "Reddit");
    /**
     * Tests edit this map directly and then expect the next build of the menu to reflect the
     * change, for example removing OutageMap or hiding More.
     */
    private final Map<String, String> settings = AppSettingsPOJO.getAppSettings().getValues();

    @Test
    public void sheetTogglesTurnsAndShakesUntilTapped() {
        MainActivity main = preLogin();
        View more = main.findViewById(R.id.btnMoreOptions);
        BottomSheetBehavior<View> sheet = BottomSheetBehavior.from(main.findViewById(R.id.bottom_sheet));
        GridView grid = main.findViewById(R.id.grid_view_bottomsheet);
        // Two shake intervals plus a 100 ms margin must produce exactly two recorded animations on
        // the More button while it is untapped.
        idle(2 * Constants.IntervalValues.repeatAnimationInterval + 100);
        assertEquals(2, shadowOf(more).getAnimations().size());

        // Tapping the button expands the sheet, turns the arrow 180 degrees and fills the grid
        // with the seven pre-login tiles.
        more.performClick();
        idle(1000);
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, sheet.getState());
        assertEquals(180f, more.getRotation(), 0.1f);
        assertEquals(PRE_LOGIN.size(), grid.getAdapter().getCount());
        // Two more intervals pass with the count still at 2, which shows the shaking stopped once
        // the button was tapped.
        idle(2 * Constants.IntervalValues.repeatAnimationInterval);
        assertEquals(2, shadowOf(more).getAnimations().size());

        // Tapping the outer row collapses the sheet, turns the arrow back to 0 and empties the
        // grid adapter.
        main.findViewById(R.id.linearMoreOptions).performClick();
        idle(1000);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, sheet.getState());
        assertEquals(0f, more.getRotation(), 0.1f);
        assertEquals(0, grid.getAdapter().getCount());
    }

    @Test
    public void preLoginMenuFollowsTheScreenAndSettings() {
        MainActivity main = preLogin();
        assertEquals(PRE_LOGIN, tiles(main));
        // Opening Information removes its own tile and appends Back to Login as the last tile.
        tap(main, "Information");
        assertEquals(asList("Forgot Password", "Locations", "Settings", "OutageMap", "New User", "More", "Back to Login"), tiles(main));

        // With a first password change pending and no settings at all, only Locations, Settings
        // and Back to Login remain.
        Login.changePasswordFirst = "yes";
        settings.clear();
        assertEquals(asList("Locations", "Settings", "Back to Login"), tiles(main));

        // A forced password change pending: MainActivity opens at the change-password screen.
        MainActivity.changePassword = true;
        Data.Account.forceChangePwd = true;
        MainActivity forced = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A fresh activity opened for a forced change shows Information again, because that screen
        // is not the current one.
        assertEquals(asList("Information", "Locations", "Settings", "Back to Login"), tiles(forced));
    }

    @Test
    public void accountListMenuByScreenUserNameAndTouchId() {
        // User 1002 lands on an account list that offers Create User ID.
        assertTrue(tiles(TestSupport.signIn("1002", "Welcome22")).contains("Create User ID"));

        MainActivity main = TestSupport.signIn("jdoe", "Passw0rd!");
        assertEquals(asList("Change Password", "Change User ID", "Fingerprint", "Sign Out"), tiles(main));
        // The Fingerprint tile uses the face-ID drawable, not a fingerprint icon.
        assertEquals(R.drawable.faceid_new, tile(main, "Fingerprint").getIconRes());

        tap(main, "Change Password");
        // Change Password starts a new MainActivity instead of swapping fragments, so the test
        // continues on the relaunched instance.
        MainActivity again = relaunched(main);
        assertTrue(content(again) instanceof ChangePasswordDialog);
        // On the change-password screen Account List replaces the Change Password tile; each
        // screen drops its own tile.
        assertEquals(asList("Account List", "Change User ID", "Fingerprint", "Sign Out"), tiles(again));
        tap(again, "Fingerprint");
        // Fingerprint opens for the first account (1001-001, position 0) and its tile then leaves
        // the menu.
        assertAccount(shows(again, Fingerprint.class), "1001-001", 0);
        assertEquals(asList("Account List", "Change Password", "Change User ID", "Sign Out"), tiles(again));
    }

    @Test
    public void postLoginMenuShowsActiveCategoriesThenMoreAndSignOut() {
        MainActivity main = signedIn("jdoe", "Passw0rd!", 0);
        // Contact Us is an inactive root.
        assertEquals(POST_LOGIN, tiles(main));
        assertEquals(R.drawable.ic_signout_72x72, tile(main, "Sign Out").getIconRes());
    }

    @Test
    public void categoryShowsItsSubmenusAndBackReturns() {
        // Services opens a submenu whose last tile is Back; the icons are checked in the same
        // order as the titles.
        MainActivity main = signedIn("jdoe", "Passw0rd!", 0);
        tapTiles(main, "Services");
        assertEquals(asList("Locations", "Information", "Report an Outage", "OutageMap", "Back"), titles(main));
        List<Integer> icons = new ArrayList<>();
        for (MenuModel model : models(main)) {
            icons.add(model.getIconRes());
        }
        assertEquals(asList(R.drawable.ic_locations_72x72, R.drawable.ic_information_72x72, R.drawable.ic_reportanoutage_72x72,
                R.drawable.ic_outagemap_72x72, R.drawable.ic_leftarrow), icons);
        // Back returns to the roots, and My Alerts then has a single Alerts entry.
        tap(main, "Back", "My Alerts");
        assertEquals(asList("Alerts", "Back"), titles(main));

        // Setting OutageViewerEnabled to 0 drops OutageMap from Services the next time it is
        // opened.
        settings.put("OutageViewerEnabled", "0");
        tap(main, "Back", "Services");
        assertEquals(asList("Locations", "Information", "Report an Outage", "Back"), titles(main));
        tap(main, "Back");
        assertEquals(POST_LOGIN, titles(main));
    }

    @Test
    public void morePagesListSocialLinksThenLinksAndSettings() {
        MainActivity pre = preLogin();
        // Pre-login, the More page lists the seven social tiles, then Links and Back, with no
        // Settings tile.
        tapTiles(pre, "More");
        List<String> page = new ArrayList<>(SOCIAL);
        page.addAll(asList("Links", "Back"));
        assertEquals(page, titles(pre));
        // Pre-login social tiles carry an action type ending in "1"; after sign-in the same tile
        // has the plain name.
        assertEquals("Facebook1", tile(pre, "Facebook").getmenuActionType());

        MainActivity main = signedIn("jdoe", "Passw0rd!", 0);
        tapTiles(main, "More");
        // A custom link is named Feedback, but the Feedback tile is only for the package the code names.
        page.add(page.size() - 1, "Settings");
        assertEquals(page, titles(main));
        assertEquals("Facebook", tile(main, "Facebook").getmenuActionType());
    }

    @Test
    public void moreTileAndLinksCountOnSocialAndCustomSettings() {
        MainActivity main = preLogin();
        // With every setting removed no social or custom link exists, so the More tile disappears
        // from the roots.
        settings.clear();
        assertFalse(tiles(main).contains("More"));
        // A single custom URL is enough to bring back More, whose page then holds only Links and
        // Back.
        settings.put("CustomURL4", "https://www.example.com/four");
        tapTiles(main, "More");
        assertEquals(asList("Links", "Back"), titles(main));
        settings.clear();
        // Likewise a single Reddit URL yields a page with only Reddit and Back.
        settings.put("RedditUrl", "https://www.reddit.com/r/x");
        tapTiles(main, "More");
        assertEquals(asList("Reddit", "Back"), titles(main));
    }

    @Test
    public void socialTilesConfirmThenOpenTheAppOrStoreOrTheInAppPage() {
        MainActivity main = signedIn("jdoe", "Passw0rd!", 0);
        // Facebook is not installed here, so confirming the prompt opens its store listing.
        tapTiles(main, "More", "Facebook");
        answer("SmartApps wants to open Facebook.", AlertDialog.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.facebook.katana", shadowOf(main).getNextStartedActivity().getDataString());

        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(main.getPackageManager()).installPackage(twitter);
        tap(main, "Twitter");
        answer("SmartApps wants to open Twitter.", AlertDialog.BUTTON_POSITIVE);
        assertEquals("twitter://user?screen_name=exampleutility", shadowOf(main).getNextStartedActivity().getDataString());

        tap(main, "Instagram");
        // Declining the prompt opens the network inside the app; Instagram reuses MenuTwitter and
        // is told apart by the "insta" network argument.
        answer("SmartApps wants to open Instagram.", AlertDialog.BUTTON_NEGATIVE);
        assertPage(main, MenuTwitter.class, false, "https://www.instagram.com/exampleutility");
        assertEquals("insta", content(main).getArguments().getString("network"));
        tap(main, "Facebook");
        answer("SmartApps wants to open Facebook.", AlertDialog.BUTTON_NEGATIVE);
        assertPage(main, MenuFacebook.class, false, "https://www.facebook.com/exampleutility");

        MainActivity pre = preLogin();
        tapTiles(pre, "More", "YouTube");
        answer("SmartApps wants to open YouTube.", AlertDialog.BUTTON_NEGATIVE);
        // Pre-login the in-app page shows the top banner, and the menu gains Back to Login at
        // index 7, right after the seven pre-login tiles.
        assertPage(pre, MenuTwitter.class, true, "https://www.youtube.com/exampleutility");
        assertEquals("Back to Login", tiles(pre).get(PRE_LOGIN.size()));

        // With an empty Reddit URL the tap brings up no new dialog, so the latest dialog is still
        // the same object.
        settings.put("RedditUrl", "");
        android.app.Dialog last = ShadowDialog.getLatestDialog();
        tapTiles(pre, "More", "Reddit");
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    @Test
    public void preLoginTilesOpenTheirScreens() {
        MainActivity main = preLogin();
        tapTiles(main, "Forgot Password");
        shows(main, ForgotPassword.class);
        tap(main, "New User");
        shows(main, NewUser.class);
        tap(main, "Locations");
        assertPage(main, MenuLocations.class, true, "https://www.example.com/locations");
        tap(main, "OutageMap");
        assertPage(main, OutageViewer.class, true, "https://www.example.com/outages");
        tap(main, "Settings");
        // Settings starts the MenuHostSettings activity rather than showing a fragment.
        assertEquals(MenuHostSettings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tap(main, "Information");
        assertPage(main, MenuInformation.class, true, "https://www.example.com/information");
        tapTiles(main, "Back to Login");
        shows(main, Login.class);
    }

    @Test
    public void accountTilesOpenTheAccountsScreens() {
        MainActivity main = TestSupport.signIn("jdoe", "Passw0rd!");
        // Change User ID relaunches MainActivity on the user-ID screen for the first account.
        tapTiles(main, "Change User ID");
        main = relaunched(main);
        assertAccount(shows(main, UserIdFragment.class), "1001-001", 0);

        tapTiles(main, "Account List");
        // Account List opens a list dialog; picking item 1 selects 1001-002 and stores position 1
        // in Data.Account.
        pickAccount(1);
        assertAccount(shows(main, AccountInfo.class), "1001-002", 1);
        assertEquals(1, Data.Account.position);

        // Both routes to Report Outage, the root tile and the Services submenu entry, carry the
        // selected account.
        tapTiles(main, "Report Outage");
        assertAccount(shows(main, ReportOutage.class), "1001-002", 1);
        tapTiles(main, "Services", "Report an Outage");
        assertAccount(shows(main, ReportOutage.class), "1001-002", 1);
        tapTiles(main, "My Alerts", "Alerts");
        shows(main, MyAlert.class);

        // Settings for the account is the More page's tile (no submenu Settings gets a tile).
        tapTiles(main, "More", "Settings");
        assertEquals("1001-002", shows(main, MenuSettings.class).getArguments().getString("mbrsep"));
        // Opening Account Info from My Account sets Data.Account.first_time.
        tapTiles(main, "My Account", "Account Info");
        assertTrue(Data.Account.first_time);
        shows(main, AccountInfo.class);
        tap(main, "Fingerprint");
        assertAccount(shows(main, Fingerprint.class), "1001-002", 1);
        tap(main, "Utility Communications");
        assertAccount(shows(main, UtilityCommunications.class), "1001-002", 1);
        tap(main, "Create User ID");
        assertAccount(shows(main, UserIdFragment.class), "1001-002", 1);
        // Create User ID reached after sign-in marks the flow as post-login.
        assertEquals("postlogin", MainActivity.pre_post_login);
        tap(main, "Account Profile");
        Fragment profile = shows(main, CCProfile.class);
        assertAccount(profile, "1001-002", 1);
        // Reached from the menu, the profile screen opens without payment mode.
        assertFalse(profile.getArguments().getBoolean("payment"));
        // The next tap waits until no progress dialog is left showing.
        TestSupport.waitUntil(() -> !(ShadowDialog.getLatestDialog() instanceof ProgressDialog) || !ShadowDialog.getLatestDialog().isShowing());
        tap(main, "Change Password");
        // Change Password sets the static flag the relaunched activity reads in order to open the
        // change-password dialog.
        assertTrue(MainActivity.changePassword);
        assertTrue(content(relaunched(main)) instanceof ChangePasswordDialog);
    }

    @Test
    public void makePaymentAndAutoPayOpenThePaymentScreen() {
        MainActivity main = signedIn("jdoe", "Passw0rd!", 1);
        tapTiles(main, "Payments", "Make Payment");
        assertAccount(shows(main, PaymentRedesign.class), "1001-002", 1);
        Fragment payment = content(main);
        tap(main, "Auto Pay");
        // Auto Pay builds a new PaymentRedesign instance, not the Make Payment one, and marks the
        // payment as AutoPay.
        assertTrue(shows(main, PaymentRedesign.class) != payment);
        assertEquals("AutoPay", MainActivity.isOneTimePay);
    }

    @Test
    public void makePaymentRuleCombinesAppSwitchesWithAccountPermissions() {
        // A flag of 1 allows that way of paying on the account: 1001-001 allows both, 1001-002 cards only.
        MainActivity main = signedIn("jdoe", "Passw0rd!", 0);
        // Traced cases: account 0 with cards off but checks on still pays; account 1, which allows
        // cards only, is refused with cards off, accepted with cards on and checks off, and
        // refused when both are off.
        assertTrue(pays(main, 0, "1", "1"));
        assertTrue(pays(main, 0, "0", "1"));
        assertFalse(pays(main, 1, "0", "1"));
        assertTrue(pays(main, 1, "1", "0"));
        assertFalse(pays(main, 1, "0", "0"));
    }

    @Test
    public void usageGraphsOpenForAnAccountWithAnAmiMeter() {
        MainActivity main = signedIn("jdoe", "Passw0rd!", 0);
        tapTiles(main, "My Usage", "Usage Graphs");
        assertAccount(shows(main, UsageGraphs.class), "1001-001", 0);
        // Opening Usage Graphs also records the account number in Data.Account.membersep.
        assertEquals("1001-001", Data.Account.membersep);
    }

    @Test
    public void usageGraphsChecksGiveTheirAlerts() {
        // 1001-002: active, no AMI meter; 1002-001: a new applicant; 1003-002: inactive, no AMI meter, no meter number.
        MainActivity main = signedIn("jdoe", "Passw0rd!", 1);
        // The first message comes from the UsageAMIVerfEditMsg setting; once that entry is removed
        // the built-in text is shown instead.
        assertEquals("Usage graphs need an AMI meter on this account.", usageAlert(main));
        settings.remove("UsageAMIVerfEditMsg");
        assertEquals("There is no AMI meter associated with this account.", usageAlert(main));
        assertEquals("Meter Usage graph is not allowed on New Applicant accounts.", usageAlert(signedIn("1002", "Welcome22", 0)));
        // Account 1 for asmith is the inactive account without a meter number, so the meter-number
        // alert wins over the AMI one.
        assertEquals("Meter number doesn't exists.", usageAlert(signedIn("asmith", "Secret#33", 1)));
    }

    @Test
    public void linksTilesOpenTheCustomLinksPages() {
        MainActivity pre = preLogin();
        tapTiles(pre, "More", "Links");
        // Pre-login, Links is a web page with the banner that loads the first custom URL.
        assertPage(pre, MenuCustomlinksBeforeLogin.class, true, "https://www.example.com/rebates");
        assertEquals("Back to Login", tiles(pre).get(PRE_LOGIN.size()));

        MainActivity main = signedIn("jdoe", "Passw0rd!", 0);
        tapTiles(main, "More", "Links");
        Fragment links = shows(main, MenuCustomlinksAfterLogin.class);
        assertFalse(links.getArguments().getBoolean("bannerVisible"));
        assertEquals("custom1", links.getArguments().getString("network"));
        // Signed in, Links lists the custom URLs as text: named ones as "Name: url" and the
        // unnamed one as the bare URL, one per line.
        assertEquals("Rebates: https://www.example.com/rebates\nFeedback: https://www.example.com/feedback\nhttps://www.example.com/energy-tips",
                ((TextView) links.getView().findViewById(R.id.plain_details)).getText().toString());
    }

    @Test
    public void signOutReturnsToLoginWithThePreLoginMenu() {
        MainActivity main = signedIn("jdoe", "Passw0rd!", 1);
        tapTiles(main, "Sign Out");
        // Sign Out marks the session logged out, resets the selected account to 0 and starts
        // Splash.
        assertTrue(AppData.getInstance().isLoggedOut());
        assertEquals(0, MainActivity.pos);
        Intent splash = shadowOf(main).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        // Running Splash from that intent leads to a new MainActivity on Login with the pre-login
        // menu.
        Splash restart = Robolectric.buildActivity(Splash.class, splash).setup().get();
        MainActivity again = Robolectric.buildActivity(MainActivity.class, shadowOf(restart).getNextStartedActivity()).setup().get();
        shows(again, Login.class);
        assertEquals(PRE_LOGIN, tiles(again));
    }

    /**
     * Reports whether Make Payment opened for the given switches and account: a changed
     * MainActivity.fragment means the screen opened, otherwise the refusal alert must appear and
     * is dismissed so later calls read a new dialog.
     */
    private boolean pays(MainActivity main, int account, String cc, String ec) {
        settings.put("PaymentCCEnabled", cc);
        settings.put("PaymentECEnabled", ec);
        MainActivity.pos = account;
        Fragment before = MainActivity.fragment;
        tapTiles(main, "Payments", "Make Payment");
        if (MainActivity.fragment != before) {
            return true;
        }
        assertEquals("Payment cannot be accepted from this account.", alertText());
        ShadowDialog.getLatestDialog().dismiss();
        return false;
    }

    /**
     * Returns the alert that Usage Graphs raises and dismisses it, so each call reads its own
     * dialog.
     */
    private static String usageAlert(MainActivity main) {
        tapTiles(main, "My Usage", "Usage Graphs");
        String alert = alertText();
        ShadowDialog.getLatestDialog().dismiss();
        return alert;
    }

    private static MainActivity preLogin() {
        // Settings are loaded before the activity is built, so the first menu is built with them
        // present.
        TestSupport.loadFromServer();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Signs in and picks the account on the account list. */
    private static MainActivity signedIn(String user, String password, int account) {
        MainActivity main = TestSupport.signIn(user, password);
        // After sign-in the content view is the account ListView; the position doubles as the item
        // id.
        ListView list = (ListView) content(main).getView();
        list.performItemClick(null, account, account);
        TestSupport.waitUntil(() -> content(main) instanceof AccountInfo);
        return main;
    }

    private static MainActivity relaunched(MainActivity main) {
        // Only valid right after a tap that restarts MainActivity; the new instance is built from
        // the very intent the old one started.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    private static void pickAccount(int account) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, account, account);
        idle(0);
    }

    private static void answer(String message, int button) {
        // The message is checked before either button is pressed, so a wrong prompt fails before
        // any action is taken.
        assertEquals(message, alertText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        idle(0);
    }

    /** Taps tiles in turn on the grid as it shows now (TestSupport.tapTiles expands afresh first). */
    private static void tap(MainActivity main, String... titles) {
        GridView grid = main.findViewById(R.id.grid_view_bottomsheet);
        for (String title : titles) {
            // The index is looked up again for each title, because every tap can rebuild the grid.
            int index = titles(main).indexOf(title);
            assertTrue(title + " not in " + titles(main), index >= 0);
            grid.performItemClick(null, index, index);
            idle(0);
        }
    }

    /**
     * Reads every adapter item as it stands now; the list is empty while the sheet is collapsed.
     */
    private static List<MenuModel> models(MainActivity main) {
        GridView grid = main.findViewById(R.id.grid_view_bottomsheet);
        List<MenuModel> models = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            models.add((MenuModel) grid.getAdapter().getItem(i));
        }
        return models;
    }

    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (MenuModel model : models(main)) {
            titles.add(model.getMenuTitle());
        }
        return titles;
    }

    private static MenuModel tile(MainActivity main, String title) {
        // A missing title gives index -1, so get throws rather than returning a tile.
        return models(main).get(titles(main).indexOf(title));
    }

    private static Fragment shows(MainActivity main, Class<? extends Fragment> type) {
        Fragment shown = content(main);
        // The failure message names the expected type and the fragment actually shown.
        assertTrue(type.getSimpleName() + " expected, shown: " + shown, type.isInstance(shown));
        return shown;
    }

    /**
     * Screens opened for an account receive its number under "mbrsep" and its list index under
     * "position".
     */
    private static void assertAccount(Fragment screen, String mbrsep, int position) {
        assertEquals(mbrsep, screen.getArguments().getString("mbrsep"));
        assertEquals(position, screen.getArguments().getInt("position"));
    }

    private static void assertPage(MainActivity main, Class<? extends WebPage> type, boolean banner, String url) {
        WebPage page = (WebPage) shows(main, type);
        assertEquals(banner, page.isTopBannerVisible);
        // The banner flag and the banner view's visibility must agree, and the WebView's last
        // loaded URL must match.
        assertEquals(banner ? View.VISIBLE : View.GONE, page.getView().findViewById(R.id.web_banner).getVisibility());
        assertEquals(url, shadowOf((WebView) page.getView().findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by the given time and runs the tasks that fall due;
        // idle(0) runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
