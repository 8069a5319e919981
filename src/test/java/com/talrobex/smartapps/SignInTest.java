/*
 * Checks app start, sign-in and the host-address setting against the local server replacement.
 * next runs Splash until it starts MainActivity, and builds that activity from the very intent
 * Splash produced. Sign-in goes through Login's fields, with local and server-side rejections read
 * from the alert; the test then checks the account list, the chosen account's details and its menu
 * tiles. The last test points the app at another address through the settings screen and proves
 * that a later request reaches the server there.
 */
package com.talrobex.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.talrobex.smartapps.pojo.AppConfig;
import com.talrobex.smartapps.pojo.AppSettingsPOJO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;


/** Start, sign in, host settings, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends TestSupport {

    /**
     * Waits until Splash has started an activity, asserts that it is MainActivity and sets it up
     * from Splash's own intent, so the flow goes on as the app would run it.
     */
    private MainActivity next(Splash splash) {
        TestSupport.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void startLoadsSettingsAndMenusAndOpensLogin() {
        MainActivity main = next(Robolectric.buildActivity(Splash.class).setup().get());
        assertEquals("https://www.example.com/outages", AppSettingsPOJO.getAppSettings().getOutageViewerURL());
        assertTrue(TestSupport.content(main) instanceof Login);
        assertEquals(Arrays.asList("Forgot Password", "Information", "Locations", "Settings", "OutageMap", "New User", "More"),
                TestSupport.tiles(main));

        // With the server down and the loaded settings and menus cleared, Splash must show the
        // failure alert; pressing its positive button still leads on to MainActivity at Login.
        server.stop();
        TestSupport.reset();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        TestSupport.waitUntil(() -> TestSupport.alertText() != null);
        assertEquals("Communication failure with Server. Please try later.", TestSupport.alertText());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.content(next(splash)) instanceof Login);
    }

    @Test
    public void signInShowsAccountsThenAccountInfoWithServerMenus() {
        TestSupport.loadFromServer();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The empty-password message is read right after the tap's single looper idle, without
        // waiting, whereas the wrong-password reply comes back from the server and needs
        // waitUntil.
        TestSupport.typeAndSignIn(main, "jdoe", "");
        assertEquals("Please enter your Password.", TestSupport.alertText());
        TestSupport.typeAndSignIn(main, "jdoe", "wrong");
        TestSupport.waitUntil(() -> TestSupport.alertText() != null);
        assertEquals("Invalid User ID or Password.", TestSupport.alertText());
        assertTrue(TestSupport.content(main) instanceof Login);

        TestSupport.typeAndSignIn(main, "jdoe", "Passw0rd!");
        TestSupport.waitUntil(() -> TestSupport.content(main) instanceof AccountList);
        ListView list = (ListView) TestSupport.content(main).getView();
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second account, 1001-002; the click must set both MainActivity.pos and
        // Data.Account.position to 1 and open AccountInfo.
        list.performItemClick(null, 1, 1);
        assertTrue(TestSupport.content(main) instanceof AccountInfo);
        assertEquals(1, MainActivity.pos);
        assertEquals(1, Data.Account.position);
        String details = ((TextView) TestSupport.content(main).getView()).getText().toString();
        assertTrue(details.contains("Account: 1001-002") && details.contains("Card payments: Yes\nCheck payments: No"));
        assertEquals(Arrays.asList("My Account", "Payments", "My Usage", "My Alerts", "Services", "Report Outage", "More", "Sign Out"),
                TestSupport.tiles(main));
    }

    @Test
    public void changedServerAddressIsUsedByNextRequest() {
        server.stop();
        // startServer gives a server on a free port over a new data copy and writes its URL into
        // AppConfig; that URL is kept so it can be typed back in.
        server = TestSupport.startServer();
        String otherUrl = AppConfig.getAppConfig().getServerUrl();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // An address other than the server's, which the settings screen must show in its field
        // before it is replaced.
        AppConfig.getAppConfig().setServerUrl("http://localhost:1/");
        TestSupport.tapTiles(main, "Settings");
        Intent intent = shadowOf(main).getNextStartedActivity();
        MenuHostSettings settings = Robolectric.buildActivity(MenuHostSettings.class, intent).setup().get();
        EditText url = settings.findViewById(R.id.host_url);
        assertEquals("http://localhost:1/", url.getText().toString());
        url.setText(otherUrl);
        settings.findViewById(R.id.host_save).performClick();
        // Saving closes the settings activity.
        assertTrue(settings.isFinishing());

        // Reaching AccountList shows this request used the saved address, since the app had last
        // been pointed at localhost:1.
        TestSupport.typeAndSignIn(main, "1002", "Welcome22");
        TestSupport.waitUntil(() -> TestSupport.content(main) instanceof AccountList);
    }
}
