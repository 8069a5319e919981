package com.talrobex.smartapps;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.talrobex.smartapps.comnui.MenuModel;
import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AppConfig;
import com.talrobex.smartapps.pojo.AppSettingsPOJO;
import com.talrobex.smartapps.pojo.Menus;
import com.talrobex.smartapps.pojo.PayInputCC;
import com.talrobex.smartapps.pojo.PayMembersList;
import com.talrobex.smartapps.util.AppData;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.UtilityServer;

/** Shared test steps: the server replacement on a copy of its data, app state reset, start and sign-in through the app. */
public abstract class TestSupport {
    protected UtilityServer server;

    @Before
    public void startServerOnFreshApp() {
        reset();
        server = startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Starts the server replacement on a free port over a copy of stubs/stubserver/data.xml and points the app at it. */
    public static UtilityServer startServer() {
        try {
            Path data = Files.createTempFile("utility", ".xml");
            data.toFile().deleteOnExit();
            Files.copy(Paths.get("stubs/stubserver/data.xml"), data, StandardCopyOption.REPLACE_EXISTING);
            UtilityServer server = new UtilityServer(data);
            int port = server.start(0);
            AppConfig.getAppConfig().load(RuntimeEnvironment.getApplication());
            AppConfig.getAppConfig().setServerUrl("http://localhost:" + port + "/");
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Idles the main looper until cond holds; fails after 10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Clears the app's singletons and statics, which Robolectric keeps between tests. */
    public static void reset() {
        AccountDtls accountDtls = AccountDtls.getAccountDtls();
        accountDtls.getMemberList().clear();
        accountDtls.setMemberNumber(null);
        accountDtls.setUserName(null);
        Menus.getMenusData().getMenus().clear();
        AppSettingsPOJO.getAppSettings().getValues().clear();
        AppSettingsPOJO.getAppSettings().setFromAccInfo(false);
        PayMembersList.getPayMembersList().getPayMembers().clear();
        PayMembersList.getPayMembersList().setPaymentType(null);
        PayInputCC.getPayInputCC().clear();
        MainActivity.fragment = null;
        MainActivity.pos = 0;
        MainActivity.pre_post_login = "";
        MainActivity.isOneTimePay = "";
        MainActivity.clearFlag();
        Login.changePasswordFirst = "no";
        AppData.getInstance().setLoggedOut(false);
        Data.Account.forceChangePwd = false;
        Data.Account.first_time = false;
        Data.Account.accstatus = null;
        Data.Account.membersep = null;
        Data.Account.position = 0;
    }

    /** Runs Splash (settings and menus from the server) until it opens MainActivity. */
    public static void loadFromServer() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
    }

    /** Loads settings and menus (when not yet loaded), opens MainActivity at Login and signs in; returns it showing AccountList. */
    public static MainActivity signIn(String user, String password) {
        if (Menus.getMenusData().getMenus().isEmpty()) {
            loadFromServer();
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        typeAndSignIn(main, user, password);
        waitUntil(() -> content(main) instanceof AccountList);
        return main;
    }

    /** Fills Login's fields and taps Sign In. */
    public static void typeAndSignIn(FragmentActivity main, String user, String password) {
        ((EditText) main.findViewById(R.id.login_userid)).setText(user);
        ((EditText) main.findViewById(R.id.login_password)).setText(password);
        main.findViewById(R.id.login_signin).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen in MainActivity's content container. */
    public static Fragment content(FragmentActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
    }

    /** Expands the menu sheet afresh (its root tiles for the screen shown) and returns the tiles' titles. */
    public static List<String> tiles(FragmentActivity main) {
        View sheet = main.findViewById(R.id.bottom_sheet);
        for (int i = BottomSheetBehavior.from(sheet).getState() == BottomSheetBehavior.STATE_EXPANDED ? 0 : 1; i < 2; i++) {
            main.findViewById(R.id.btnMoreOptions).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return titles(main.findViewById(R.id.grid_view_bottomsheet));
    }

    /** Expands the menu sheet and taps the tiles with these titles in turn (e.g. "Payments", "Bill History"). */
    public static void tapTiles(FragmentActivity main, String... titles) {
        tiles(main);
        GridView grid = main.findViewById(R.id.grid_view_bottomsheet);
        for (String title : titles) {
            int index = titles(grid).indexOf(title);
            if (index < 0) {
                fail("No menu tile " + title + " in " + titles(grid));
            }
            grid.performItemClick(null, index, index);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static List<String> titles(GridView grid) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            titles.add(((MenuModel) grid.getAdapter().getItem(i)).getMenuTitle());
        }
        return titles;
    }

    /** The message of the alert showing last (android or androidx AlertDialog), or null when none shows. */
    public static String alertText() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing() || dialog instanceof ProgressDialog) {
            return null;
        }
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull(message);
        return message.getText().toString();
    }
}
