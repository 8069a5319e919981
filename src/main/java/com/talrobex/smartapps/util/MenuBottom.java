/*
 * Drives a bottom-sheet grid menu inside a host activity. It wires the sheet's toggle controls and
 * a repeating shake animation, fills one shared tile list for whichever screen is showing, and
 * sends each tile tap to a fragment swap, an activity start, a background task or an external app.
 * mRootList is the single model list: setDataRootMenuAdapter fills it with top-level tiles,
 * setSubMenuAdapter swaps in a category's tiles or the More tiles, and the adapter is notified
 * after each change. setRootMenu must run before the top-level builder, because that builder reads
 * menu_list to hide empty categories. Most actions find the current account through the static
 * MainActivity.pos and AccountDtls, and pass it on as "position" and "mbrsep".
 */
package com.talrobex.smartapps.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.talrobex.smartapps.AccountInfo;
import com.talrobex.smartapps.AccountList;
import com.talrobex.smartapps.Constants;
import com.talrobex.smartapps.CustomWebPage;
import com.talrobex.smartapps.Data;
import com.talrobex.smartapps.Fingerprint;
import com.talrobex.smartapps.ForgotPassword;
import com.talrobex.smartapps.Login;
import com.talrobex.smartapps.MainActivity;
import com.talrobex.smartapps.MenuCustomlinksAfterLogin;
import com.talrobex.smartapps.MenuCustomlinksBeforeLogin;
import com.talrobex.smartapps.MenuFacebook;
import com.talrobex.smartapps.MenuHostSettings;
import com.talrobex.smartapps.MenuInformation;
import com.talrobex.smartapps.MenuLocations;
import com.talrobex.smartapps.MenuSettings;
import com.talrobex.smartapps.MenuTwitter;
import com.talrobex.smartapps.MyAlert;
import com.talrobex.smartapps.NewUser;
import com.talrobex.smartapps.OutageViewer;
import com.talrobex.smartapps.R;
import com.talrobex.smartapps.ReportOutage;
import com.talrobex.smartapps.Splash;
import com.talrobex.smartapps.UsageGraphWebview;
import com.talrobex.smartapps.UsageGraphs;
import com.talrobex.smartapps.UtilityCommunications;
import com.talrobex.smartapps.adapters.MenuAdapter;
import com.talrobex.smartapps.comnui.MenuModel;
import com.talrobex.smartapps.dialog.ChangePasswordDialog;
import com.talrobex.smartapps.dialog.UserIdFragment;
import com.talrobex.smartapps.pojo.AccountDtls;
import com.talrobex.smartapps.pojo.AccountMember;
import com.talrobex.smartapps.pojo.AppConfig;
import com.talrobex.smartapps.pojo.AppSettingsPOJO;
import com.talrobex.smartapps.pojo.Menus;
import com.talrobex.smartapps.pojo.RootMenu;
import com.talrobex.smartapps.pojo.SubMenu;
import com.talrobex.smartapps.services.AccLedgerServices;
import com.talrobex.smartapps.services.ArrangementsServices;
import com.talrobex.smartapps.services.BPPMaintainance;
import com.talrobex.smartapps.services.ENotificationsServices;
import com.talrobex.smartapps.services.LevelizedBillingServices;
import com.talrobex.smartapps.services.PaymentArrangementService;
import com.talrobex.smartapps.services.ViewPledgesService;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Each instance keeps its activity, context and all menu state for its whole life. Its Handlers
 * are created on the thread that runs the constructor, so the shake loop and every list change run
 * on that thread's looper.
 */
public class MenuBottom {

    /**
     * Refreshed from AccountDtls.getAccountDtls() at the start of every tile tap, and again inside
     * several branches. getBundleData, MakePayment, the payment tasks, ViewArrangements and
     * AccountLedger read it as last set, so a tap must assign it before those run.
     */
    public AccountDtls accountDtls;
    private View cView;
    private Context mContext;
    private FragmentActivity mActivity;
    private MenuAdapter menuAdapter;
    /**
     * Holds the tiles currently shown in the grid, and the grid's click position indexes straight
     * into it. Every builder clears and refills this same list in place and then calls
     * notifyDataSetChanged. The field is never reassigned after construction.
     */
    private List<MenuModel> mRootList = new ArrayList<>();
    /**
     * Maps each root menu key to the action types of its submenu entries that are visible for the
     * selected account. setRootMenu fills it, and the post-login path of setDataRootMenuAdapter
     * reads it to skip categories whose list is empty. Callers clear it before refilling, so
     * entries never carry over from an earlier account.
     */
    private HashMap<String, ArrayList> menu_list = new HashMap<>();
    private MenuConfigs_Navigations menuConfigsNavigations;
    /**
     * Each package id is used in two ways for its network: to bind the view intent to that app,
     * and to build the store-app and store-web links the launchers fall back to when the app can't
     * be opened.
     */
    private String facebook_package = "com.facebook.katana";
    private String twitter_package = "com.twitter.android";
    private String instagram_package = "com.instagram.android";
    private String linkedin_package = "com.linkedin.android";
    private String youTube_package = "com.google.android.youtube";
    private String pinterest_package = "com.pinterest";
    private String reddit_package = "com.reddit.frontpage";
    /**
     * Reset to an empty string each time a More or More1 sub-grid is built. It is set to a
     * configured link only on the package-specific path there. The feedback and feedback1 taps
     * pass whatever value the last build left.
     */
    private String feedbackURL = "";
    private Button btnMoreOptions;
    private Handler mHandler;
    private Runnable mButtonAnimator;
    private Animation mAnimExpand, mAnimShake;
    /**
     * Posts the shake loop. Removing a callback only works on the handler that posted it, so the
     * click listeners and onSlide remove mButtonAnimator from this same handler.
     */
    private Handler mHandlerJumpArrow;
    private Runnable mBtnAnimatorBottom;
    private BottomSheetBehavior bottomSheetBehavior;
    private CardView cardView;
    private LinearLayout linearMoreOptions;
    /**
     * Kept across taps. The usage-graph branch overwrites it only when computeHash returns
     * normally, so after a failure the previous token is appended to strUrl. Before any success
     * that token is empty.
     */
    private String strToken = "";
    /**
     * Base address. The usage-graph branch appends strToken to it to form the page handed to
     * UsageGraphWebview under the "Url" key.
     */
    private String strUrl = "https://sso.example/SSO?t=";

    /**
     * Every argument except the context and activity is used only when view is non-null. With a
     * null view no listeners, animations or adapter are set up, and menuAdapter stays null. The
     * view must be a child of a CoordinatorLayout with a bottom sheet behavior attached, because
     * BottomSheetBehavior.from throws IllegalArgumentException otherwise.
     */
    public MenuBottom(View view, Button btnMoreBottom, LinearLayout linearMoreOptionsBottom, GridView grid_view_bottomsheet, final Context context, final FragmentActivity activity) {
        this.mContext = context;
        this.mActivity = activity;
        // Serves two jobs here: it tests whether a menu action is enabled for the account at a
        // given index, and it navigates to a screen named by a string resource caption.
        menuConfigsNavigations = new MenuConfigs_Navigations(mContext);

        if (view != null) {
            // Created before the runnable and listeners that use it, so the shake loop posts to
            // the looper of the thread running this constructor.
            mHandlerJumpArrow = new Handler();
            bottomSheetBehavior = BottomSheetBehavior.from(view);
            //for menu bottomsheet
            btnMoreOptions = btnMoreBottom;
            this.linearMoreOptions = linearMoreOptionsBottom;
            mAnimExpand = AnimationUtils.loadAnimation(mContext, R.anim.scale);
            // Loaded once and replayed by each run of mButtonAnimator. mAnimExpand is loaded
            // alongside it.
            mAnimShake = AnimationUtils.loadAnimation(mContext, R.anim.shake);
            mHandler = new Handler();
            // Each run shakes the button and schedules the next run, forming a loop. It ends when
            // mButtonAnimator is removed from mHandlerJumpArrow or the activity is destroyed.
            mButtonAnimator = new Runnable() {
                @Override
                public void run() {
                    // Stops the loop once the activity is destroyed. No shake is started on the
                    // dead view and no further run is posted, so the chain does not keep posting
                    // after the screen is gone.
                    if (mActivity.isDestroyed()) {
                        return;
                    }
                    btnMoreOptions.startAnimation(mAnimShake);
                    stepRecursive();
                }
            };

            btnMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the sheet. An expanded sheet collapses, and any other state
                    // (collapsed, dragging, settling or hidden) expands. Removing the shake here
                    // is final for this instance, because only the constructor and the loop itself
                    // call stepRecursive.
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
                }
            });

            // Gives the whole more-options row the same toggle as the arrow button, so tapping
            // anywhere on the row opens or closes the sheet and also ends the shake.
            linearMoreOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    } else {
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                    mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
                }
            });

            bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {


                    // Collapsing empties the grid. Expanding rebuilds it from scratch in a fixed
                    // order. menu_list is refilled first, because setDataRootMenuAdapter reads it.
                    // mRootList is then cleared, because the post-login path of
                    // setDataRootMenuAdapter only appends. As a result, reopening the sheet always
                    // shows the top level, even if a sub-grid was open when it closed.
                    if(newState == BottomSheetBehavior.STATE_COLLAPSED){
                        mRootList.clear();
                        menuAdapter.notifyDataSetChanged();
                    }else if (newState == BottomSheetBehavior.STATE_EXPANDED){
                        menu_list.clear();
                        setRootMenu();
                        mRootList.clear();
                        setDataRootMenuAdapter();
                        menuAdapter.notifyDataSetChanged();
                    }

                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                    // Rotates the arrow with the drag. Offset 0 (collapsed) gives 0°, 0.5 gives
                    // 90°, and 1 (fully expanded) gives 180°, so the arrow ends up flipped when
                    // the sheet is open.
                    btnMoreOptions.setRotation(slideOffset * 180);

                    // Any drag also ends the shake loop, the same as a tap on the button or the
                    // row.
                    if (mButtonAnimator != null) {
                        mHandlerJumpArrow.removeCallbacks(mButtonAnimator);
                    }
                }
            });
            // Starts the shake loop. The first shake comes one repeat interval after construction,
            // not at once, because stepRecursive only posts with a delay.
            stepRecursive();

            // Initial fill, in order: root data, then tiles, then the adapter over mRootList. The
            // sheet callback registered above calls menuAdapter, so it relies on no state change
            // arriving before the adapter is assigned here.
            menu_list.clear();
            setRootMenu();//get rootMenu data
            setDataRootMenuAdapter();
            menuAdapter = new MenuAdapter(mContext, mRootList);
            grid_view_bottomsheet.setAdapter(menuAdapter);
            grid_view_bottomsheet.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the list as the grid shows it. The model is read before
                    // any branch below can clear or rebuild mRootList.
                    MenuModel menuModel = mRootList.get(position);
                    // Refreshed on every tap, so later branches and getBundleData see the current
                    // account details rather than those from an earlier tap.
                    accountDtls = AccountDtls.getAccountDtls();
                    MainActivity.clearFlag();
                    // isSubMenu is false for top-level tiles and true for tiles built by
                    // setSubMenuAdapter. The same action type can behave differently in each half.
                    // For example, ChangePwd sets pre_post_login to prelogin here but to postlogin
                    // below, and Settings starts an activity here but swaps a fragment below.
                    if (!menuModel.isSubMenu()) {
                        // Marks the app as logged out, resets changePasswordFirst and the selected
                        // account index to 0, and starts the splash screen. Control then keeps
                        // going through the remaining checks and into setSubMenuAdapter at the end
                        // of this half.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("SignOut")) {
                            AppData.getInstance().setLoggedOut(true);
                            Login.changePasswordFirst = "no";
                            MainActivity.pos = 0;
                            activity.startActivities(new Intent[]{new Intent(activity, Splash.class)});
                        }

                        // Returns to the Login fragment and resets changePasswordFirst to "no".
                        // That value makes the next pre-login grid show the Forgot Password and
                        // New User tiles again.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Back")) {
                            Login.changePasswordFirst = "no";
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Login menu_frag = new Login();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, menu_frag);
                            ft.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Information")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            MenuInformation menu_frag = new MenuInformation();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, menu_frag);
                            ft.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Locations")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            MenuLocations menu_frag = new MenuLocations();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, menu_frag);
                            ft.commit();
                        }

                        // Top-level social taps pass true, so the in-app page shown when the user
                        // picks Cancel keeps its top banner, the same as the 1-suffixed pre-login
                        // variants below.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Twitter")) {
                            launchTwitter(true);
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Facebook")) {
                            launchFacebook(true);
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("ForgotPassword")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            ForgotPassword menu_frag = new ForgotPassword();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, menu_frag);
                            ft.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("OutageMap")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            OutageViewer menu_frag = new OutageViewer();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, menu_frag);
                            ft.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("NewUser")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            NewUser menu_frag = new NewUser();
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, menu_frag);
                            ft.commit();
                        }

                        // At top level Settings starts MenuHostSettings as a new activity. The
                        // Settings tile in a sub-grid instead swaps MenuSettings into the content
                        // container.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Settings")) {
                            mContext.startActivity(new Intent(mContext, MenuHostSettings.class));
                        }
                        // The static flags are assigned before startActivity, so they are in place
                        // when the new MainActivity starts. Clearing forceChangePwd also stops
                        // setDataRootMenuAdapter from treating a ChangePasswordDialog as a forced
                        // pre-login change.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("ChangePwd")) {

                            MainActivity.pre_post_login = "prelogin";
                            Intent changePasswordIntent = new Intent(mActivity, MainActivity.class);
                            MainActivity.changePassword = true;
                            Data.Account.forceChangePwd = false;
                            mActivity.startActivity(changePasswordIntent);
                        }

                        // Restarts MainActivity with createChangeUserId set. In a sub-grid,
                        // CreateUserId instead opens UserIdFragment in place.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("CreateUserId")) {
                            MainActivity.pre_post_login = "prelogin";
                            Intent createUserIdIntent = new Intent(mActivity, MainActivity.class);
                            MainActivity.createChangeUserId = true;
                            mActivity.startActivity(createUserIdIntent);
                        }

                        // Fingerprint gets the account bundle that getBundleData builds from
                        // accountDtls, which was refreshed at the top of this tap.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("TouchID")) {
                            MainActivity.pre_post_login = "prelogin";
                            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                            Fragment fragment = new Fingerprint();
                            fragment.setArguments(getBundleData(MainActivity.pos));
                            ft.replace(R.id.activity_main_content_fragment, fragment);
                            ft.commit();
                        }
                        // The member list must contain an entry at MainActivity.pos. List.get
                        // throws IndexOutOfBoundsException otherwise, and the same holds for every
                        // branch below that reads getMemberSep.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("ReportOutage")) {
                            accountDtls = AccountDtls.getAccountDtls();
                            Bundle _b = new Bundle();
                            _b.putInt("position", MainActivity.pos);
                            _b.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            Fragment reportOutage = new ReportOutage();
                            reportOutage.setArguments(_b);
                            FragmentTransaction _fT = mActivity.getSupportFragmentManager().beginTransaction();
                            _fT.replace(R.id.activity_main_content_fragment, reportOutage);
                            _fT.commit();
                        }
                        // Every top-level tap other than AccountList also calls setSubMenuAdapter.
                        // That call replaces the grid only when the tapped title names a root menu
                        // with submenus, or when the action is More or More1. For other tiles it
                        // leaves the list as it was and only notifies the adapter.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("AccountList")) {
                            MenuUtils.getInstance().popupAccountList(mActivity);
                        } else {
                            setSubMenuAdapter(position);
                        }
                    } else {
                        // Back in a sub-grid rebuilds the top level the same way as expanding the
                        // sheet: menu_list first, then a cleared mRootList, then the root tiles.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Back")) {
                            menu_list.clear();
                            setRootMenu();//get rootMenu data
                            mRootList.clear();
                            setDataRootMenuAdapter();
                            menuAdapter.notifyDataSetChanged();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AccountList")) {

                            MenuUtils.getInstance().popupAccountList(mActivity);

                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AccountInfo")) {
                            Data.Account.first_time = true;
                            MenuUtils.getInstance().navigateToScreen(mActivity, new AccountInfo());

                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AccountProfile")) {
                            menuConfigsNavigations.navigateToScreen(mActivity, mActivity.getString(R.string.acctProf), MainActivity.pos);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ENotification")) {
                            accountDtls = AccountDtls.getAccountDtls();
                            // SEDCPPM must hold an integer string, since Integer.parseInt throws
                            // NumberFormatException otherwise. A value of 1 blocks e-notifications
                            // with an alert. Any other value sets eNotificationsFlag and runs the
                            // e-bill details task for the selected account.
                            if (Integer.parseInt(accountDtls.getMemberList().get(MainActivity.pos).getSEDCPPM()) == 1) {
                                AlertBoxes alertBoxes = new AlertBoxes();
                                alertBoxes.alertUtil(mContext, "E-Bill/E-Delinquent is not available on this account.");
                            } else {
                                HashMap<String, Object> map = new HashMap<String, Object>();
                                MainActivity.eNotificationsFlag = true;
                                // serviceName is a static field on ENotificationsServices, so it
                                // is assigned before the task is constructed and executed. The map
                                // carries the account index and the member separator.
                                ENotificationsServices.serviceName = "GetEbilldetails";
                                map.put("position", MainActivity.pos);
                                map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                                new ENotificationsServices(mContext, map).execute();
                            }

                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ChangePwd")) {
                            // Same as the top-level ChangePwd except that pre_post_login is
                            // postlogin. With forceChangePwd cleared, setDataRootMenuAdapter then
                            // skips both pre-login branches for a ChangePasswordDialog and shows
                            // the configured post-login menus.
                            MainActivity.pre_post_login = "postlogin";
                            Intent changePasswordIntent = new Intent(mActivity, MainActivity.class);
                            MainActivity.changePassword = true;
                            Data.Account.forceChangePwd = false;
                            mActivity.startActivity(changePasswordIntent);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("CreateUserId")) {
                            // After login the user id screen opens in place as UserIdFragment,
                            // with the member separator and index in its bundle. The top-level
                            // CreateUserId instead restarts MainActivity with createChangeUserId
                            // set.
                            accountDtls = AccountDtls.getAccountDtls();
                            Bundle _b = new Bundle();
                            _b.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            _b.putInt("position", MainActivity.pos);
                            MainActivity.pre_post_login = "postlogin";
                            FragmentTransaction createUserId = mActivity.getSupportFragmentManager().beginTransaction();
                            Fragment changefrag = new UserIdFragment();
                            changefrag.setArguments(_b);
                            createUserId.replace(R.id.activity_main_content_fragment, changefrag);
                            createUserId.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("UtilityCommunications")) {
                            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                            accountDtls = AccountDtls.getAccountDtls();
                            Bundle _b = new Bundle();
                            _b.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            _b.putInt("position", MainActivity.pos);
                            final Fragment communicationFrag = new UtilityCommunications();
                            communicationFrag.setArguments(_b);
                            ft.replace(R.id.activity_main_content_fragment, communicationFrag);
                            ft.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("TouchID")) {
                            MainActivity.pre_post_login = "postlogin";
                            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                            Fragment fragment = new Fingerprint();
                            fragment.setArguments(getBundleData(MainActivity.pos));
                            ft.replace(R.id.activity_main_content_fragment, fragment);
                            ft.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("MakePayment")) {
                            // The current member is looked up by its separator. A null result
                            // counts as allowing neither card nor check payment in the two account
                            // flags below.
                            AccountMember accountMember = UtilMethods.getCurrentAccountMember(accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            AppSettingsPOJO mAppSettings = AppSettingsPOJO.getAppSettings();
                            boolean useQuickPay = Menus.getActiveMenu(MenuActionType.MakePayment.toString());

                            // Both the app-wide switches and the per-account permissions count as
                            // on only when exactly equal to 1. Any other value, including 0,
                            // counts as off.
                            boolean ccPayment = mAppSettings.getPaymentCCEnabled() == 1;
                            boolean ecPayment = mAppSettings.getPaymentECEnabled() == 1;
                            boolean isAccountCreditCardAllow = accountMember != null && accountMember.getCcallow() == 1;
                            boolean isAccountCheckCodeAllow = accountMember != null && accountMember.getCheckCode() == 1;

                            // Navigation happens only when MakePayment is an active menu and the
                            // enabled methods fit the account. At least one of card (cc) and check
                            // (ec) must be enabled. If only cc is on, the account must allow
                            // cards; if only ec is on, it must allow checks; if both are on, it
                            // must allow at least one. For example, cc=1, ec=0, ccallow=0 fails
                            // and shows the alert, while cc=1, ec=1, ccallow=0, checkCode=1
                            // passes.
                            if (!((useQuickPay) && ((!useQuickPay || ccPayment || ecPayment) && (!useQuickPay || ecPayment || !(ccPayment && !isAccountCreditCardAllow)) && (!useQuickPay || ccPayment || !(ecPayment && !isAccountCheckCodeAllow)) && (!useQuickPay || !ccPayment || !ecPayment || isAccountCreditCardAllow || isAccountCheckCodeAllow)))) {

                                AlertBoxes alertBoxes = new AlertBoxes();
                                alertBoxes.alertUtil(mContext, "Payment cannot be accepted from this account.");


                            } else {
                                AppSettingsPOJO.getAppSettings().setFromAccInfo(true);
                                menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.make_payment), MainActivity.pos);
                            }
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AutoPay")) {
                            AppSettingsPOJO.getAppSettings().setFromAccInfo(false);
                            // isOneTimePay is a static mode string on MainActivity, set before
                            // each payment flow starts. AutoPay goes through menu navigation. OTP
                            // and PayByDraft both run the same BPPMaintainance task and differ
                            // only in the OneTimePay or DraftPay value set here.
                            MainActivity.isOneTimePay = "AutoPay";
                            menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.auto_pay), MainActivity.pos);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("OTP")) { //One Time Payment
                            MainActivity.isOneTimePay = "OneTimePay";
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            new BPPMaintainance(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PayByDraft")) {
                            MainActivity.isOneTimePay = "DraftPay";
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            new BPPMaintainance(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PaymentArr")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            new PaymentArrangementService(mContext, map, "GetPaymentArrangementContext").execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("BillHistory")) { //Bill History(Statements)
                            // BillHistory, PaymentHist, MeterReading and EstimateBill all run
                            // OnProgrsBakgrndProcess with the same position and mbrsep map. They
                            // differ only in the static button value and the MainActivity flag, so
                            // both must be assigned before execute. Bill history also copies the
                            // account status into Data.Account.
                            MainActivity.bills = true;
                            OnProgrsBakgrndProcess.button = "bills";
                            accountDtls = AccountDtls.getAccountDtls();

                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            Data.Account.accstatus = accountDtls.getMemberList().get(MainActivity.pos).getAccStatus();
                            new OnProgrsBakgrndProcess(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PaymentHist")) { //Payment History(Statements)
                            MainActivity.payHistFlag = true;
                            OnProgrsBakgrndProcess.button = "payhistory";
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            new OnProgrsBakgrndProcess(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ViewPledges")) {
                            MainActivity.viewPledgesFlag = true;
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            new ViewPledgesService(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ReportOutage")) {
                            accountDtls = AccountDtls.getAccountDtls();

                            Bundle _b = new Bundle();

                            _b.putInt("position", MainActivity.pos);
                            _b.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());

                            Fragment reportOutage = new ReportOutage();
                            reportOutage.setArguments(_b);

                            FragmentTransaction ft = mActivity.getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, reportOutage);

                            ft.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Locations")) {
                            AppSettingsPOJO.getAppSettings().setFromAccInfo(true);
                            menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.menuLocation), MainActivity.pos);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Information")) { //Information(Statements)
                            AppSettingsPOJO.getAppSettings().setFromAccInfo(true);
                            menuConfigsNavigations.navigateToScreen(mContext, mContext.getString(R.string.menuInformation), MainActivity.pos);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Alerts")) { //Alerts(Statements)
                            navigateToScreen(new MyAlert());
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("MeterReading")) { //Meter Reading
                            MainActivity.meterReadFlag = true;
                            OnProgrsBakgrndProcess.button = "mtrread";
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            new OnProgrsBakgrndProcess(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("EstimateBill")) { //Estimate Bill
                            MainActivity.estmtBillFlag = true;
                            OnProgrsBakgrndProcess.button = "estimatebill";
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            new OnProgrsBakgrndProcess(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("LevelizedBilling")) {
                            MainActivity.levelizedBillFlag = true;
                            accountDtls = AccountDtls.getAccountDtls();
                            HashMap<String, Object> map = new HashMap<>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            // serviceName is static on LevelizedBillingServices, so it is set
                            // before the task is created and executed, as with the e-notification
                            // task.
                            LevelizedBillingServices.serviceName = "GetLevelizedBillingDetails";
                            new LevelizedBillingServices(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("ViewArrangements")) {
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            //load view arrangement service
                            new ArrangementsServices(mContext, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("UsageGraphs")) {
                            // For one specific application package id, usage graphs open as a web
                            // page instead of the native screens. The page address is strUrl
                            // followed by a token, and the token is computeHash applied to the
                            // member separator, the current date and a fixed key joined by
                            // underscores.
                            if((mContext.getPackageName().equalsIgnoreCase("com.victoriaelectric.smartapps"))){
                                try{
                                    UtilMethods b = new UtilMethods();
                                    String strKEY = "YOUR_SSO_HASH_KEY";
                                    String strUName = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                                    String strDate = b.getCurrentDate();
                                    // For example, a separator S and a date string D give S_D_
                                    // followed by the key, and that whole string is what
                                    // computeHash receives.
                                    String str = strUName+"_"+strDate+"_"+strKEY;
                                    strToken = b.computeHash(str);
                                } catch (NoSuchAlgorithmException e) {
                                    e.printStackTrace();
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }

                                FragmentManager fm = mActivity.getSupportFragmentManager();
                                Fragment usage_graphs_webview = new UsageGraphWebview();
                                Bundle b = new Bundle();
                                b.putString("Url", strUrl+strToken);
                                usage_graphs_webview.setArguments(b);
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.replace(R.id.activity_main_content_fragment, usage_graphs_webview);
                                ft.commit();
                            }else{
                                // Native graphs path. The eligibility checks read the member at
                                // Data.Account.position, and isUsageGraphsloaded is cleared before
                                // any check runs.
                                AlertBoxes alertBoxes = new AlertBoxes();
                                AppSettingsPOJO mAppSettings = AppSettingsPOJO.getAppSettings();
                                accountDtls = AccountDtls.getAccountDtls();
                                MainActivity.isUsageGraphsloaded = false;
                                // New-applicant accounts are refused outright when their AMRID
                                // contains the fixed run of zeros. The status is compared in lower
                                // case using Locale.US, so "New Applicant" in any case matches.
                                if (accountDtls.getMemberList().get(Data.Account.position).getAccStatus().toLowerCase(Locale.US).contains("new applicant") && accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                                    alertBoxes.alertUtil(mContext, "Meter Usage graph is not allowed on New Applicant accounts.");
                                } else if ((accountDtls.getMemberList().get(Data.Account.position).getMeter() != null && !accountDtls.getMemberList().get(Data.Account.position).getMeter().trim().equals("") && !accountDtls.getMemberList().get(Data.Account.position).getMeter().toLowerCase(Locale.US).equals("empty")) || !accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                                    // A meter number alone is not enough. While the AMRID contains
                                    // the zero run, the configured AMI message is shown, or a
                                    // fixed text when none is configured.
                                    if (accountDtls.getMemberList().get(Data.Account.position).getAMRID().contains("0000000000000000000000")) {
                                        if (mAppSettings.getUsageAMIVerfEditMsg() != null) {
                                            alertBoxes.alertUtil(mContext, mAppSettings.getUsageAMIVerfEditMsg());
                                        } else {
                                            alertBoxes.alertUtil(mContext, "There is no AMI meter associated with this account.");
                                        }
                                    } else {
                                        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
                                        Fragment usage_graphs = new UsageGraphs();
                                        Bundle _b = new Bundle();
                                        _b.putInt("position", MainActivity.pos);
                                        _b.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                                        // The separator is both put in the bundle and stored on
                                        // Data.Account.membersep before the fragment is swapped
                                        // in.
                                        Data.Account.membersep = accountDtls.getMemberList().get(MainActivity.pos).getMemberSep();
                                        usage_graphs.setArguments(_b);
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        ft.replace(R.id.activity_main_content_fragment, usage_graphs);
                                        ft.commit();
                                    }
                                } else {
                                    alertBoxes.alertUtil(mContext, "Meter number doesn't exists.");
                                }
                            }

                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("AccountLedger")) {
                            //load ledger service
                            HashMap<String, Object> map = new HashMap<String, Object>();
                            map.put("position", MainActivity.pos);
                            map.put("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            // Calendar months are zero-based, hence the +1. Moving back 11 months
                            // gives a twelve-month window that includes the current month. In
                            // March of year Y the range is 4/(Y-1) to 3/Y; in December of Y it is
                            // 1/Y to 12/Y, because add rolls the year only when needed. The
                            // strings are passed with withDate false.
                            Calendar currentCal = Calendar.getInstance();
                            int CurYr = currentCal.get(Calendar.YEAR);
                            int CurMon = currentCal.get(Calendar.MONTH) + 1;
                            currentCal.add(Calendar.MONTH, -11);
                            int PreYr = currentCal.get(Calendar.YEAR);
                            int PreMon = currentCal.get(Calendar.MONTH) + 1;

                            map.put("method", "GetLedgerDetails");
                            map.put("withDate", false);
                            map.put("billMonthYear", PreMon + "/" + PreYr);
                            map.put("toMonthYear", CurMon + "/" + CurYr);

                            new AccLedgerServices(mActivity, map).execute();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("OutageMap")) {
                            // The outage map opened from a sub-grid is given bannerVisible false,
                            // unlike the top-level OutageMap tile, which passes no bundle at all.
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment outage_viewer = new OutageViewer();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", false);
                            outage_viewer.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, outage_viewer);
                            ft.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Facebook")) {
                            launchFacebook(false);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Twitter")) {
                            launchTwitter(false);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PrivacyPolicy")) {
                            // PrivacyPolicy and PrivacyPolicy1 open the same CustomWebPage and
                            // differ only in bannerVisible. The plain name gives false, as for the
                            // other post-login actions, and the name ending in 1 gives true, a
                            // pattern shared by the social, custom-link and feedback actions
                            // below.
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment privacy_policy = new CustomWebPage();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", false);
                            privacy_policy.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, privacy_policy);
                            ft.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("PrivacyPolicy1")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment privacy_policy = new CustomWebPage();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", true);
                            privacy_policy.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, privacy_policy);
                            ft.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Instagram")) {
                            // Sub-grid social tiles from More pass false, so the fallback page
                            // opened on Cancel has no top banner.
                            launchInstagram(false);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("LinkedIn")) {
                            launchLinkedin(false);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("YouTube")) {
                            launchYouTube(false);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Pinterest")) {
                            launchPinterest(false);
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Reddit")) {
                            launchReddit(false);
                        }
                        // Cus1 to Cus5 and feedback are tested with separate ifs after the else-if
                        // chain, so they are reached whatever matched earlier. Their strings
                        // differ from every earlier action type, so at most one branch fires per
                        // tap. Cus1 opens MenuCustomlinksAfterLogin, and Cus2 to Cus5 open
                        // MenuTwitter with the matching network key.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Cus1")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom1_links = new MenuCustomlinksAfterLogin();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", false);
                            b.putString("network", "custom1");
                            custom1_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom1_links);
                            ft.commit();
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Cus2")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom2_links = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", false);
                            b.putString("network", "custom2");
                            custom2_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom2_links);
                            ft.commit();
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Cus3")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom3_links = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", false);
                            b.putString("network", "custom3");
                            custom3_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom3_links);
                            ft.commit();
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Cus4")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom4_links = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", false);
                            b.putString("network", "custom4");
                            custom4_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom4_links);
                            ft.commit();
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Cus5")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom5_links = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", false);
                            b.putString("network", "custom5");
                            custom5_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom5_links);
                            ft.commit();
                        }

                        // Passes feedbackURL as the last More or More1 build left it. It is empty
                        // unless the package-specific path found an enabled slot named feedback.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("feedback")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment feedback = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", false);
                            b.putString("network", "feedback");
                            b.putString("feedbackURL", feedbackURL);
                            feedback.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, feedback);
                            ft.commit();
                        } else if (menuModel.getmenuActionType().equalsIgnoreCase("Settings")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            MenuSettings menu_settings = new MenuSettings();
                            Bundle b = new Bundle();
                            b.putString("mbrsep", accountDtls.getMemberList().get(MainActivity.pos).getMemberSep());
                            b.putBoolean("bannerVisible", false);
                            menu_settings.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, menu_settings);
                            ft.commit();

                        }
                        // These are the pre-login variants produced by the More1 sub-grid. They
                        // call the same launchers as the plain names but pass true, so the Cancel
                        // page keeps its banner.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Twitter1")) {
                            launchTwitter(true);
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Facebook1")) {
                            launchFacebook(true);
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Instagram1")) {
                            launchInstagram(true);
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("LinkedIn1")) {
                            launchLinkedin(true);
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("YouTube1")) {
                            launchYouTube(true);
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Pinterest1")) {
                            launchPinterest(true);
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Reddit1")) {
                            launchReddit(true);
                        }
                        // Custom1 opens MenuCustomlinksBeforeLogin, while Custom2 to Custom5 open
                        // MenuTwitter with the matching network key. All of them show the banner.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Custom1")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom1_links = new MenuCustomlinksBeforeLogin();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", true);
                            b.putString("network", "custom1");
                            custom1_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom1_links);
                            ft.commit();
                        }
                        if (menuModel.getmenuActionType().equalsIgnoreCase("Custom2")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom2_links = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", true);
                            b.putString("network", "custom2");
                            custom2_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom2_links);
                            ft.commit();
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Custom3")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom3_links = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", true);
                            b.putString("network", "custom3");
                            custom3_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom3_links);
                            ft.commit();
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Custom4")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom4_links = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", true);
                            b.putString("network", "custom4");
                            custom4_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom4_links);
                            ft.commit();
                        }

                        if (menuModel.getmenuActionType().equalsIgnoreCase("Custom5")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment custom5_links = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", true);
                            b.putString("network", "custom5");
                            custom5_links.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, custom5_links);
                            ft.commit();
                        }

                        // Same as feedback but with the banner visible, reusing the same
                        // feedbackURL field.
                        if (menuModel.getmenuActionType().equalsIgnoreCase("feedback1")) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment feedback = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", true);
                            b.putString("network", "feedback");
                            b.putString("feedbackURL", feedbackURL);
                            feedback.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, feedback);
                            ft.commit();
                        }
                    }
                }
            });
        }
    }


    /**
     * Shared launcher pattern. Nothing happens when the configured link is empty. Otherwise a
     * dialog that can't be dismissed by back or outside taps offers two buttons. Open tries the
     * installed app, then the store app, then the store web page. Cancel shows the in-app network
     * page with the given banner flag.
     */
    private void launchReddit(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSettings();
        if (!appSetting.getRedditUrl().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name) + " wants to open Reddit.");
            builder1.setPositiveButton(
                    "Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                // getPackageInfo throws NameNotFoundException when the app is not
                                // installed. That sends control to the store fallback before any
                                // view intent is tried.
                                mActivity.getPackageManager().getPackageInfo(reddit_package, 0);
                                String probableUrl = appSetting.getRedditUrl();
                                intent.setData(Uri.parse(probableUrl));
                                // Binding the intent to the app's package makes startActivity
                                // throw ActivityNotFoundException rather than open some other
                                // handler, and the catch turns that into the store fallback as
                                // well.
                                intent.setPackage(reddit_package);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    // The market scheme reaches an installed store app. If no app
                                    // handles it, the store's web page is opened instead.
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + reddit_package)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + reddit_package)));
                                }
                            }
                        }
                    });

            builder1.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel swaps MenuTwitter into the content container with the
                            // "reddit" network key, so the user stays in the app.
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment networkPage = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network", "reddit");
                            networkPage.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, networkPage);
                            ft.commit();

                        }
                    });


            builder1.create().show();
        }

    }

    /**
     * Same flow as launchReddit, using the pinterest package, the configured Pinterest link and
     * the "pinterest" network key on Cancel.
     */
    private void launchPinterest(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSettings();
        if (!appSetting.getPinterestUrl().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name) + " wants to open Pinterest.");
            builder1.setPositiveButton(
                    "Open",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                mActivity.getPackageManager().getPackageInfo(pinterest_package, 0);
                                String probableUrl = appSetting.getPinterestUrl();
                                intent.setData(Uri.parse(probableUrl));
                                intent.setPackage(pinterest_package);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pinterest_package)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pinterest_package)));
                                }
                            }
                        }
                    });

            builder1.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment networkPage = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network", "pinterest");
                            networkPage.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, networkPage);
                            ft.commit();
                        }
                    });


            builder1.create().show();
        }
    }


    /**
     * There is no installed-package probe here. Only an ActivityNotFoundException from the
     * package-bound intent reaches the store fallback.
     */
    private void launchYouTube(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSettings();
        if (!appSetting.getYouTubeUrl().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name) + " wants to open YouTube.");
            builder1.setPositiveButton(
                    "Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                String probableUrl = appSetting.getYouTubeUrl();
                                intent.setData(Uri.parse(probableUrl));
                                intent.setPackage(youTube_package);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + youTube_package)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + youTube_package)));
                                }
                            }
                        }
                    });

            builder1.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment networkPage = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network", "youtube");
                            networkPage.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, networkPage);
                            ft.commit();
                        }
                    });


            builder1.create().show();
        }
    }

    private void launchLinkedin(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSettings();
        if (!appSetting.getLinkedInUrl().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name) + " wants to open LinkedIn.");
            builder1.setPositiveButton(
                    "Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                final String linkedInId = appSetting.getLinkedInUrl();
                                // The intent is not bound to a package, so it reaches the store
                                // fallback when no installed app handles the linkedin scheme.
                                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("linkedin://profile/" + (linkedInId.split(".com/").length > 1 ? linkedInId.split(".com/")[1] : ""))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (Exception e) {
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + linkedin_package)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + linkedin_package)));
                                }
                            }
                        }
                    });

            builder1.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment networkPage = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network", "linkedin");
                            networkPage.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, networkPage);
                            ft.commit();
                        }
                    });


            builder1.create().show();
        }
    }

    private void launchInstagram(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSettings();
        if (!appSetting.getInstagramUrl().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name) + " wants to open Instagram.");
            builder1.setPositiveButton(
                    "Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                final String instagramId = appSetting.getInstagramUrl();
                                // Builds the _u path from the same ".com/" split as LinkedIn, then
                                // binds the intent to the app, so a missing app throws and reaches
                                // the store fallback.
                                String instagram_users = "http://instagram.com/_u/" + (instagramId.split(".com/").length > 1 ? instagramId.split(".com/")[1] : "");
                                Uri uri = Uri.parse(instagram_users);
                                Intent instagramIntent = new Intent(Intent.ACTION_VIEW, uri);
                                instagramIntent.setPackage(instagram_package);
                                instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                mActivity.startActivity(instagramIntent);
                            } catch (Exception e) {
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + instagram_package)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + instagram_package)));
                                }
                            }
                        }
                    });

            builder1.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment networkPage = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network", "insta");
                            networkPage.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, networkPage);
                            ft.commit();

                        }
                    });


            builder1.create().show();
        }
    }

    private void launchTwitter(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSettings();
        if (!appSetting.getTwitter().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name) + " wants to open Twitter.");
            builder1.setPositiveButton(
                    "Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                final String twitterId = appSetting.getTwitter();
                                // The screen name is the text after ".com/", or empty without a
                                // match. The installed-package probe runs after the split, so a
                                // missing app goes to the store.
                                String url = twitterId.split(".com/").length > 1 ? twitterId.split(".com/")[1] : "";
                                mActivity.getPackageManager().getPackageInfo(twitter_package, 0);
                                mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("twitter://user?screen_name=" + url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                            } catch (Exception e) {
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + twitter_package)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + twitter_package)));
                                }
                            }
                        }
                    });

            builder1.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment networkPage = new MenuTwitter();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            b.putString("network", "twitter");
                            networkPage.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, networkPage);
                            ft.commit();
                        }
                    });


            builder1.create().show();
        }
    }

    /**
     * Same flow as the other launchers, except that Cancel opens MenuFacebook rather than
     * MenuTwitter and passes no network key.
     */
    private void launchFacebook(final boolean bannerVisible) {
        final AppSettingsPOJO appSetting = AppSettingsPOJO.getAppSettings();
        if (!appSetting.getFacebook().isEmpty()) {
            AlertDialog.Builder builder1 = new AlertDialog.Builder(mActivity);
            builder1.setCancelable(false);
            builder1.setMessage(mActivity.getString(R.string.app_name) + " wants to open Facebook.");
            builder1.setPositiveButton(
                    "Open",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                String fbId = "";
                                String str = appSetting.getFacebook();
                                String[] strarr = str.split(".com/");
                                if (strarr.length > 1) fbId = strarr[1];
                                String FACEBOOK_URL;

                                // The installed app's versionCode picks the deep-link form. At or
                                // above the fixed threshold the id goes into a facewebmodal href;
                                // below it, the id goes into a page path.
                                PackageInfo packageInfo = mActivity.getPackageManager().getPackageInfo(facebook_package, 0);
                                if (packageInfo.versionCode >= 3002850) { //newer versions of fb app
                                    FACEBOOK_URL = "fb://facewebmodal/f?href=" + fbId;

                                } else { //older versions of fb app
                                    FACEBOOK_URL = "fb://page/" + fbId;
                                }

                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(FACEBOOK_URL));
                                intent.setPackage(facebook_package);
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                try {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + facebook_package)));
                                } catch (android.content.ActivityNotFoundException anfe) {
                                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + facebook_package)));
                                }
                            }
                        }
                    });

            builder1.setNegativeButton(
                    "Cancel",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            FragmentManager fm = mActivity.getSupportFragmentManager();
                            Fragment networkPage = new MenuFacebook();
                            Bundle b = new Bundle();
                            b.putBoolean("bannerVisible", bannerVisible);
                            networkPage.setArguments(b);
                            FragmentTransaction ft = fm.beginTransaction();
                            ft.replace(R.id.activity_main_content_fragment, networkPage);
                            ft.commit();
                        }
                    });


            builder1.create().show();
        }
    }

    public void initRefBottomButton() {
    }

    private View getView() {
        return cView;
    }


    /**
     * Builds menu_list for the account at MainActivity.pos. Each root key maps to the action types
     * of submenus that are active under an active root and enabled by isMenuEnable. Every root key
     * gets an entry, possibly empty. The post-login builder looks entries up by root caption, so
     * the keys are expected to equal the captions. When the menu data is null, nothing is added.
     */
    public void setRootMenu() {
        LinkedHashMap<String, RootMenu> menulist = Menus.getMenusData().getMenus();
        if (menulist != null) {
            for (Map.Entry<String, RootMenu> entry : menulist.entrySet()) {
                String key = entry.getKey(); // Root Menu Caption for each list.
                RootMenu rootMenuObj = menulist.get(key);
                LinkedHashMap<String, SubMenu> submenuList = rootMenuObj.getSubmenus();
                ArrayList<String> submenuActionTypeList = new ArrayList<>();
                // An inactive root still gets an entry, always empty, because the root's activity
                // test sits inside the submenu loop.
                if (submenuList.size() > 0) {
                    for (Map.Entry<String, SubMenu> entry2 : submenuList.entrySet()) {
                        SubMenu submenuObj = submenuList.get(entry2.getKey());
                        if (rootMenuObj.isActive() && submenuObj.isActive() && menuConfigsNavigations.isMenuEnable(submenuObj.getActionType(), MainActivity.pos)) {
                            submenuActionTypeList.add(submenuObj.getActionType());
                        }
                    }
                }
                // An active ServicesCategory with the outage viewer enabled and a URL set gets a
                // "ServicesCategory" marker. The category then counts as non-empty and shows even
                // if none of its submenus passed, and setSubMenuAdapter turns that case into an
                // OutageMap tile.
                if (rootMenuObj.isActive() && rootMenuObj.getActionType().equals("ServicesCategory")) {
                    AppSettingsPOJO mAppSettings = AppSettingsPOJO.getAppSettings();
                    if (mAppSettings.getOutageViewerEnabled() == 1 && mAppSettings.getOutageViewerURL() != null)
                        submenuActionTypeList.add("ServicesCategory");
                }
                menu_list.put(key, submenuActionTypeList);
            }
        }
    }


    /**
     * Replaces the grid with the sub-grid for the tile at pos. Only top-level tiles are handled;
     * an empty list or a sub-grid tile is left as it is. The title is matched against root menu
     * keys ignoring case. For each key that doesn't match, a More or More1 action rebuilds from a
     * cleared list, so the result is the same however many keys there are; with no root menus,
     * those tiles are never built.
     */
    public void setSubMenuAdapter(int pos) {
        if (mRootList.size() > 0) {
            MenuModel model = mRootList.get(pos);
            if (!model.isSubMenu()) {
                String menu_caption = model.getMenuTitle();
                String str_action_type = model.getmenuActionType();
                LinkedHashMap<String, RootMenu> menulist = Menus.getMenusData().getMenus();
                for (Map.Entry<String, RootMenu> entry : menulist.entrySet()) {
                    String key = entry.getKey();
                    if (key.equalsIgnoreCase(menu_caption)) {
                        RootMenu rootMenuObj = menulist.get(key);
                        LinkedHashMap<String, SubMenu> submenuList = rootMenuObj.getSubmenus();
                        // A root with no submenus leaves the grid unchanged. Otherwise the list is
                        // cleared, and only submenus passing the same three tests as in
                        // setRootMenu get a tile, with an icon chosen per action type. Action
                        // types not in the chain below pass the tests but get no tile.
                        if (submenuList.size() > 0) {
                            mRootList.clear();
                            for (Map.Entry<String, SubMenu> entry2 : submenuList.entrySet()) {
                                SubMenu submenuObj = submenuList.get(entry2.getKey());
                                if (rootMenuObj.isActive() && submenuObj.isActive() && menuConfigsNavigations.isMenuEnable(submenuObj.getActionType(), MainActivity.pos)) {
                                    if (submenuObj.getActionType().equalsIgnoreCase("AccountList")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_accountlist_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("AccountInfo")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_accountinfo_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("AccountProfile")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_accountprofile_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("ENotification")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_enotification_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("UtilityCommunications")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_utilitycommunications_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("ChangePwd")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_changepassword_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("CreateUserId")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_createuserid_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("TouchID")) {
                                        // Reduces to one rule: API level Q or higher gets
                                        // faceid_new, and every lower level gets the touch-id
                                        // icon. For example, level 29 gives faceid_new, while 23
                                        // and 21 give ic_touchid_72x72.
                                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                                mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.faceid_new));
                                            } else {
                                                mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_touchid_72x72));
                                            }
                                        } else {
                                            mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_touchid_72x72));
                                        }
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("MakePayment")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_makepayment_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("AutoPay")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_autopay_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("OTP")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_onetimepayment_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("PayByDraft")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_paybydraft_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("PaymentArr")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_paymentarrangement_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("BillHistory")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_billhistory_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("PaymentHist")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_paymenthistory_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("UsageGraphs")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_usagegraphs_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("AccountLedger")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_accountledger_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("ViewArrangements")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_viewarrangements_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("ViewPledges")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_viewpledges_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("Alerts")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_alerts_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("ReportOutage")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_reportanoutage_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("LevelizedBilling")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_levelizedbilling_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("MeterReading")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_meterreading_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("EstimateBill")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_estimatebill_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("Locations")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_locations_72x72));
                                    } else if (submenuObj.getActionType().equalsIgnoreCase("Information")) {
                                        mRootList.add(new MenuModel(submenuObj.getCaption(), submenuObj.getActionType(), true, R.drawable.ic_information_72x72));
                                    }
                                }
                            }
                            // The outage map tile goes after the submenu tiles and before Back,
                            // under the same condition that put the marker into menu_list.
                            if (rootMenuObj.isActive() && rootMenuObj.getActionType().equalsIgnoreCase("ServicesCategory")) {
                                AppSettingsPOJO mAppSettings = AppSettingsPOJO.getAppSettings();
                                if (mAppSettings.getOutageViewerEnabled() == 1 && mAppSettings.getOutageViewerURL() != null)
                                    mRootList.add(new MenuModel(MenuActionType.OutageMap.name(), MenuActionType.OutageMap.name(), true, R.drawable.ic_outagemap_72x72));
                            }
                            // Back is always the last tile of a category sub-grid. Tapping it
                            // rebuilds the top level.
                            mRootList.add(new MenuModel("Back", "Back", true, R.drawable.ic_leftarrow));
                        }
                    } else {
                        // More is the post-login action and yields Facebook, Twitter and similar
                        // action types. More1, placed by the pre-login grid, yields the same
                        // captions with action types ending in 1, so those taps keep the banner.
                        if (str_action_type.equals("More")) {
                            mRootList.clear();
                            AppSettingsPOJO mAppSettings = AppSettingsPOJO.getAppSettings();
                            // A social tile appears whenever its setting is non-null. Its launcher
                            // shows a dialog only when the value is also non-empty, so a non-null
                            // empty setting gives a tile whose tap does nothing.
                            AppConfig mAppConfig = AppConfig.getAppConfig();

                            //for facebook
                            if (mAppSettings.getFacebook() != null)
                                mRootList.add(new MenuModel(MenuActionType.Facebook.name(), MenuActionType.Facebook.name(), true, R.drawable.ic_facebook_72x72));

                            //for twitter
                            if (mAppSettings.getTwitter() != null)
                                mRootList.add(new MenuModel(MenuActionType.Twitter.name(), MenuActionType.Twitter.name(), true, R.drawable.ic_twitter_72x72));

                            //for instagram
                            if (mAppSettings.getInstagramUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.Instagram.name(), MenuActionType.Instagram.name(), true, R.drawable.ic_instagram_72x72));

                            //for Linkedin
                            if (mAppSettings.getLinkedInUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.LinkedIn.name(), MenuActionType.LinkedIn.name(), true, R.drawable.ic_linkedin_72x72));

                            //for youtube
                            if (mAppSettings.getYouTubeUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.YouTube.name(), MenuActionType.YouTube.name(), true, R.drawable.ic_youtube_72x72));

                            //for pinterest
                            if (mAppSettings.getPinterestUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.Pinterest.name(), MenuActionType.Pinterest.name(), true, R.drawable.ic_pinterest_72x72));

                            //for reddit
                            if (mAppSettings.getRedditUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.Reddit.name(), MenuActionType.Reddit.name(), true, R.drawable.ic_reddit_72x72));


                            //Custom/Feedback Links
                            int custom_webTotalCount = 0;
                            // Counts the custom-link sources: three enabled flags plus two
                            // non-null URLs, giving a value from 0 to 5.
                            if (mAppSettings.getCustomWebEnabled() == 1)
                                custom_webTotalCount = custom_webTotalCount + 1;
                            if (mAppSettings.getCustomWebEnabled1() == 1)
                                custom_webTotalCount = custom_webTotalCount + 1;
                            if (mAppSettings.getCustomWebEnabled2() == 1)
                                custom_webTotalCount = custom_webTotalCount + 1;
                            if (mAppSettings.getCustomURL3() != null)
                                custom_webTotalCount = custom_webTotalCount + 1;
                            if (mAppSettings.getCustomURL4() != null)
                                custom_webTotalCount = custom_webTotalCount + 1;

                            feedbackURL = "";
                            // Set to "yes" when at least one link source exists and any of the
                            // first three menu names equals Feedback, ignoring case. Otherwise it
                            // is the empty string, which the isEmpty test below reads as no
                            // feedback.
                            String feedbackAvailable = ((mAppSettings.getCustomWebEnabled() == 1 || mAppSettings.getCustomWebEnabled1() == 1 || mAppSettings.getCustomWebEnabled2() == 1 || mAppSettings.getCustomURL3() != null || mAppSettings.getCustomURL4() != null) && (((mAppSettings.getCustomMenuName() != null && mAppSettings.getCustomMenuName().equalsIgnoreCase("Feedback")) || ((mAppSettings.getCustom1MenuName() != null && mAppSettings.getCustom1MenuName().equalsIgnoreCase("Feedback")))) || ((mAppSettings.getCustom2MenuName() != null && mAppSettings.getCustom2MenuName().equalsIgnoreCase("Feedback"))))) ? "yes" : "";
                            // One specific application package id splits feedback out from the
                            // other links. Every other package gets a single Links tile whenever
                            // any source exists, and feedbackURL stays empty.
                            if (mContext.getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {
                                // With feedback available and two or more sources, a Feedback tile
                                // is added here. Because the count is not 1, the Links tile is
                                // added below as well.
                                if (!feedbackAvailable.isEmpty() && custom_webTotalCount > 1) {
                                    mRootList.add(new MenuModel(MenuActionType.Feedback.name(), MenuActionType.Feedback.name(), true, R.drawable.ic_feedback2));
                                }

                                // feedbackURL comes from the first of the three slots that is both
                                // enabled and named feedback. The two URL-only sources are never
                                // used for it.
                                if (mAppSettings.getCustomWebEnabled() == 1 && mAppSettings.getCustomMenuName() != null && mAppSettings.getCustomMenuName().equalsIgnoreCase("feedback")) {
                                    feedbackURL = mAppSettings.getCustomWebURL();
                                } else if (mAppSettings.getCustomWebEnabled1() == 1 && mAppSettings.getCustom1MenuName() != null && mAppSettings.getCustom1MenuName().equalsIgnoreCase("feedback")) {
                                    feedbackURL = mAppSettings.getCustomURL1();
                                } else if (mAppSettings.getCustomWebEnabled2() == 1 && mAppSettings.getCustom2MenuName() != null && mAppSettings.getCustom2MenuName().equalsIgnoreCase("feedback")) {
                                    feedbackURL = mAppSettings.getCustomURL2();
                                }
                                // With exactly one source and a slot named feedback, that source
                                // is shown only as the Feedback tile. For example, only the first
                                // flag on and named Feedback gives count 1, feedbackURL from
                                // getCustomWebURL, one Feedback tile and no Links tile. With two
                                // flags on and the first named Feedback, the count is 2, so there
                                // is the Feedback tile above plus Links here.
                                if (custom_webTotalCount == 1 && ((mAppSettings.getCustomMenuName() != null && mAppSettings.getCustomMenuName().equalsIgnoreCase("feedback")) || (mAppSettings.getCustom1MenuName() != null && mAppSettings.getCustom1MenuName().equalsIgnoreCase("feedback")) || (mAppSettings.getCustom2MenuName() != null && mAppSettings.getCustom2MenuName().equalsIgnoreCase("feedback")))) {
                                    mRootList.add(new MenuModel(MenuActionType.Feedback.name(), MenuActionType.Feedback.name(), true, R.drawable.ic_feedback2));
                                } else if (mAppSettings.getCustomWebEnabled() == 1 || mAppSettings.getCustomWebEnabled1() == 1 || mAppSettings.getCustomWebEnabled2() == 1 || mAppSettings.getCustomURL3() != null || mAppSettings.getCustomURL4() != null) {
                                    // The Links tile carries action Cus1, and its tap opens
                                    // MenuCustomlinksAfterLogin.
                                    mRootList.add(new MenuModel(MenuActionType.Links.name(), MenuActionType.Cus1.name(), true, R.drawable.ic_link_72x72));
                                }
                            } else {
                                if ((mAppSettings.getCustomWebEnabled() == 1 || mAppSettings.getCustomWebEnabled1() == 1 || mAppSettings.getCustomWebEnabled2() == 1 || mAppSettings.getCustomURL3() != null || mAppSettings.getCustomURL4() != null)) {
                                    mRootList.add(new MenuModel(MenuActionType.Links.name(), MenuActionType.Cus1.name(), true, R.drawable.ic_link_72x72));
                                }
                            }

                            //Settings

                            if (mAppConfig.getHostSettingVisible()) {
                                // Settings is offered only in the post-login More grid, and only
                                // when the host setting is visible.
                                mRootList.add(new MenuModel(MenuActionType.Settings.name(), MenuActionType.Settings.name(), true, R.drawable.ic_settings_72x72));
                            }

                            mRootList.add(new MenuModel("Back", "Back", true, R.drawable.ic_leftarrow));
                        } else if (str_action_type.equals("More1")) {
                            // Same structure as More, but with the 1-suffixed action types and no
                            // Settings tile.
                            mRootList.clear();
                            AppSettingsPOJO mAppSettings = AppSettingsPOJO.getAppSettings();

                            //for facebook
                            if (mAppSettings.getFacebook() != null)
                                mRootList.add(new MenuModel(MenuActionType.Facebook.name(), MenuActionType.Facebook1.name(), true, R.drawable.ic_facebook_72x72));

                            //for twitter
                            if (mAppSettings.getTwitter() != null)
                                mRootList.add(new MenuModel(MenuActionType.Twitter.name(), MenuActionType.Twitter1.name(), true, R.drawable.ic_twitter_72x72));

                            //for instagram
                            if (mAppSettings.getInstagramUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.Instagram.name(), MenuActionType.Instagram1.name(), true, R.drawable.ic_instagram_72x72));

                            //for Linkedin
                            if (mAppSettings.getLinkedInUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.LinkedIn.name(), MenuActionType.LinkedIn1.name(), true, R.drawable.ic_linkedin_72x72));

                            //for youtube
                            if (mAppSettings.getYouTubeUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.YouTube.name(), MenuActionType.YouTube1.name(), true, R.drawable.ic_youtube_72x72));

                            //for pinterest
                            if (mAppSettings.getPinterestUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.Pinterest.name(), MenuActionType.Pinterest1.name(), true, R.drawable.ic_pinterest_72x72));

                            //for reddit
                            if (mAppSettings.getRedditUrl() != null)
                                mRootList.add(new MenuModel(MenuActionType.Reddit.name(), MenuActionType.Reddit1.name(), true, R.drawable.ic_reddit_72x72));


                            //Custom/Feedback Links
                            int custom_webTotalCount_beforelogin = 0;
                            if (mAppSettings.getCustomWebEnabled() == 1)
                                custom_webTotalCount_beforelogin = custom_webTotalCount_beforelogin + 1;
                            if (mAppSettings.getCustomWebEnabled1() == 1)
                                custom_webTotalCount_beforelogin = custom_webTotalCount_beforelogin + 1;
                            if (mAppSettings.getCustomWebEnabled2() == 1)
                                custom_webTotalCount_beforelogin = custom_webTotalCount_beforelogin + 1;
                            if (mAppSettings.getCustomURL3() != null)
                                custom_webTotalCount_beforelogin = custom_webTotalCount_beforelogin + 1;
                            if (mAppSettings.getCustomURL4() != null)
                                custom_webTotalCount_beforelogin = custom_webTotalCount_beforelogin + 1;

                            feedbackURL = "";
                            String feedbackAvailable_beforelogin = ((mAppSettings.getCustomWebEnabled() == 1 || mAppSettings.getCustomWebEnabled1() == 1 || mAppSettings.getCustomWebEnabled2() == 1 || mAppSettings.getCustomURL3() != null || mAppSettings.getCustomURL4() != null) && (((mAppSettings.getCustomMenuName() != null && mAppSettings.getCustomMenuName().equalsIgnoreCase("Feedback")) || ((mAppSettings.getCustom1MenuName() != null && mAppSettings.getCustom1MenuName().equalsIgnoreCase("Feedback")))) || ((mAppSettings.getCustom2MenuName() != null && mAppSettings.getCustom2MenuName().equalsIgnoreCase("Feedback"))))) ? "yes" : "";
                            if (mContext.getPackageName().equalsIgnoreCase("com.bluegrass.smartapps")) {
                                if (!feedbackAvailable_beforelogin.isEmpty() && custom_webTotalCount_beforelogin > 1) {
                                    mRootList.add(new MenuModel(MenuActionType.Feedback.name(), MenuActionType.Feedback1.name(), true, R.drawable.ic_feedback2));
                                }

                                if (mAppSettings.getCustomWebEnabled() == 1 && mAppSettings.getCustomMenuName() != null && mAppSettings.getCustomMenuName().equalsIgnoreCase("feedback")) {
                                    feedbackURL = mAppSettings.getCustomWebURL();
                                } else if (mAppSettings.getCustomWebEnabled1() == 1 && mAppSettings.getCustom1MenuName() != null && mAppSettings.getCustom1MenuName().equalsIgnoreCase("feedback")) {
                                    feedbackURL = mAppSettings.getCustomURL1();
                                } else if (mAppSettings.getCustomWebEnabled2() == 1 && mAppSettings.getCustom2MenuName() != null && mAppSettings.getCustom2MenuName().equalsIgnoreCase("feedback")) {
                                    feedbackURL = mAppSettings.getCustomURL2();
                                }
                                if (custom_webTotalCount_beforelogin == 1 && ((mAppSettings.getCustomMenuName() != null && mAppSettings.getCustomMenuName().equalsIgnoreCase("feedback")) || (mAppSettings.getCustom1MenuName() != null && mAppSettings.getCustom1MenuName().equalsIgnoreCase("feedback")) || (mAppSettings.getCustom2MenuName() != null && mAppSettings.getCustom2MenuName().equalsIgnoreCase("feedback")))) {
                                    mRootList.add(new MenuModel(MenuActionType.Feedback.name(), MenuActionType.Feedback1.name(), true, R.drawable.ic_feedback2));
                                } else if (mAppSettings.getCustomWebEnabled() == 1 || mAppSettings.getCustomWebEnabled1() == 1 || mAppSettings.getCustomWebEnabled2() == 1 || mAppSettings.getCustomURL3() != null || mAppSettings.getCustomURL4() != null) {
                                    // Here the Links tile carries Custom1, which opens
                                    // MenuCustomlinksBeforeLogin with the banner visible.
                                    mRootList.add(new MenuModel(MenuActionType.Links.name(), MenuActionType.Custom1.name(), true, R.drawable.ic_link_72x72));
                                }
                            } else {
                                if ((mAppSettings.getCustomWebEnabled() == 1 || mAppSettings.getCustomWebEnabled1() == 1 || mAppSettings.getCustomWebEnabled2() == 1 || mAppSettings.getCustomURL3() != null || mAppSettings.getCustomURL4() != null)) {
                                    mRootList.add(new MenuModel(MenuActionType.Links.name(), MenuActionType.Custom1.name(), true, R.drawable.ic_link_72x72));
                                }
                            }

                            mRootList.add(new MenuModel("Back", "Back", true, R.drawable.ic_leftarrow));
                        }
                    }
                }
                // Called once after the key loop, even when the list did not change.
                menuAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Fills mRootList with the top-level tiles for the fragment now in the content container.
     * Three branches are tested in order: pre-login screens, the account screens reached before
     * login, then the configured post-login menus. The first two clear the list themselves. The
     * last only appends, so callers must clear mRootList first, as the sheet callback and Back do.
     */
    public void setDataRootMenuAdapter() {

        AppSettingsPOJO mAppSettings = AppSettingsPOJO.getAppSettings();
        // With no fragment in the container, frag is null, every instanceof test fails, and the
        // post-login branch runs.
        Fragment frag = mActivity.getSupportFragmentManager().findFragmentById(R.id.activity_main_content_fragment);
        // Read only from fragments that expose a banner flag. It stays false for any other
        // fragment, so such fragments reach the first branch only where they are listed without
        // the flag.
        boolean isMenuBanner = false;
        if (frag instanceof MenuInformation) {
            isMenuBanner = ((MenuInformation) frag).isTopBannerVisible;
        } else if (frag instanceof MenuLocations) {
            isMenuBanner = ((MenuLocations) frag).isTopBannerVisible;
        } else if (frag instanceof OutageViewer) {
            isMenuBanner = ((OutageViewer) frag).isTopBannerVisible;
        } else if (frag instanceof MenuFacebook) {
            isMenuBanner = ((MenuFacebook) frag).isTopBannerVisible;
        } else if (frag instanceof MenuTwitter) {
            isMenuBanner = ((MenuTwitter) frag).isTopBannerVisible;
        } else if (frag instanceof MenuCustomlinksBeforeLogin) {
            isMenuBanner = ((MenuCustomlinksBeforeLogin) frag).isTopBannerVisible;
        } else if (frag instanceof CustomWebPage) {
            isMenuBanner = ((CustomWebPage) frag).isTopBannerVisible;
        }

        // Pre-login screens: Login, ForgotPassword and NewUser always match. ChangePasswordDialog
        // matches only while the change is forced. The banner-capable pages match only while shown
        // with their top banner.
        if (frag instanceof Login || (frag instanceof MenuInformation && isMenuBanner) || (frag instanceof MenuFacebook && isMenuBanner) || (frag instanceof MenuTwitter && isMenuBanner) || (frag instanceof MenuCustomlinksBeforeLogin && isMenuBanner) || (frag instanceof CustomWebPage && isMenuBanner) || (frag instanceof OutageViewer && isMenuBanner) || (frag instanceof ForgotPassword) || (frag instanceof MenuLocations && isMenuBanner) || (frag instanceof ChangePasswordDialog && Data.Account.forceChangePwd) || (frag instanceof NewUser)) {
            mRootList.clear();
            // Forgot Password and New User are hidden whenever changePasswordFirst is anything but
            // "no".
            if (Login.changePasswordFirst.equals("no"))
                mRootList.add(new MenuModel("Forgot Password", "ForgotPassword", false, R.drawable.ic_forgotpassword_72x72));
            mRootList.add(new MenuModel("Information", "Information", false, R.drawable.ic_information_72x72));
            mRootList.add(new MenuModel("Locations", "Locations", false, R.drawable.ic_locations_72x72));
            AppConfig appConfig = AppConfig.getAppConfig();
            if (appConfig.getHostSettingVisible()) {
                mRootList.add(new MenuModel("Settings", "Settings", false, R.drawable.ic_settings_72x72));
            }
            if (mAppSettings.getOutageViewerEnabled() == 1 && mAppSettings.getOutageViewerURL() != null)
                mRootList.add(new MenuModel(MenuActionType.OutageMap.name(), MenuActionType.OutageMap.name(), false, R.drawable.ic_outagemap_72x72));
            // After New User, a More tile with action More1 is added when any social setting is
            // non-null or any link source exists, so its sub-grid uses the pre-login variants.
            if (Login.changePasswordFirst.equals("no"))
                mRootList.add(new MenuModel("New User", "NewUser", false, R.drawable.ic_accountinfo_72x72));


            //for more options
            if (mAppSettings.getFacebook() != null || mAppSettings.getTwitter() != null || mAppSettings.getInstagramUrl() != null || mAppSettings.getLinkedInUrl() != null || mAppSettings.getYouTubeUrl() != null || mAppSettings.getPinterestUrl() != null || mAppSettings.getRedditUrl() != null || mAppSettings.getCustomWebEnabled() == 1 || mAppSettings.getCustomWebEnabled1() == 1 || mAppSettings.getCustomWebEnabled2() == 1 || mAppSettings.getCustomURL3() != null || mAppSettings.getCustomURL4() != null)
                mRootList.add(mRootList.size(), new MenuModel("More", "More1", false, R.drawable.ic_more_72_72));
            //------------------------------------

            if ((frag instanceof MenuInformation && isMenuBanner)) {
                // The tile for the screen already shown is removed, and removemRootList appends a
                // Back to Login tile. Facebook and Twitter tiles are never in this list, so on
                // those pages only the Back tile is added. The Login screen matches none of these
                // tests and gets neither a removal nor a Back tile.
                removemRootList("Information");
            } else if ((frag instanceof MenuLocations && isMenuBanner)) {
                removemRootList("Locations");
            } else if ((frag instanceof MenuFacebook && isMenuBanner)) {
                removemRootList("Facebook");
            } else if ((frag instanceof MenuTwitter && isMenuBanner)) {
                removemRootList("Twitter");
            } else if ((frag instanceof MenuTwitter && isMenuBanner)) {
                removemRootList("Instagram");
            } else if ((frag instanceof MenuTwitter && isMenuBanner)) {
                removemRootList("LinkedIn");
            } else if ((frag instanceof MenuTwitter && isMenuBanner)) {
                removemRootList("YouTube");
            } else if ((frag instanceof MenuTwitter && isMenuBanner)) {
                removemRootList("Pinterest");
            } else if ((frag instanceof MenuTwitter && isMenuBanner)) {
                removemRootList("Reddit");
            } else if ((frag instanceof MenuTwitter && isMenuBanner)) {
                removemRootList("Feedback");
            } else if ((frag instanceof OutageViewer && isMenuBanner)) {
                removemRootList("OutageMap");
            } else if ((frag instanceof ForgotPassword)) {
                removemRootList("ForgotPassword");
            } else if ((frag instanceof NewUser)) {
                removemRootList("NewUser");
            } else if ((frag instanceof ChangePasswordDialog) || (frag instanceof MenuCustomlinksBeforeLogin && isMenuBanner) || (frag instanceof CustomWebPage && isMenuBanner)) {
                // These screens keep every tile and only gain a Back to Login tile, whose action
                // is Back.
                mRootList.add(new MenuModel("Back to Login", "Back", false, R.drawable.ic_leftarrow));
            }
            return;
        } else if ((frag instanceof AccountList) || (frag instanceof ChangePasswordDialog && MainActivity.pre_post_login.equals("prelogin")) || (frag instanceof UserIdFragment) && MainActivity.pre_post_login.equals("prelogin") || (frag instanceof Fingerprint) && MainActivity.pre_post_login.equals("prelogin")) {
            mRootList.clear();
            mRootList.add(new MenuModel(mActivity.getString(R.string.accList), MenuActionType.AccountList.toString(), false, R.drawable.ic_accountlist_72x72));
            mRootList.add(new MenuModel(mActivity.getString(R.string.change_pwd), MenuActionType.ChangePwd.toString(), false, R.drawable.ic_changepassword_72x72));
            accountDtls = AccountDtls.getAccountDtls();
            String usrname = accountDtls.getUserName();
            String userIdStr;
            // A null or empty user name offers Create User Id; otherwise the tile offers Change
            // User Id. The chosen label is also the title that the removal below matches for
            // UserIdFragment.
            if (usrname == null || usrname.length() == 0) {
                userIdStr = mActivity.getString(R.string.createUserId);
            } else {
                userIdStr = mActivity.getString(R.string.changeUserId);
            }
            mRootList.add(new MenuModel(userIdStr, MenuActionType.CreateUserId.toString(), false, R.drawable.ic_accountinfo_72x72));
            // The fingerprint tile appears only when the TouchID menu is active, with the same
            // icon rule by API level as in the sub-grid.
            if (Menus.getActiveMenu(MenuActionType.TouchID.toString())) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        mRootList.add(new MenuModel(mActivity.getString(R.string.fingerprint), MenuActionType.TouchID.toString(), false, R.drawable.faceid_new));
                    } else {
                        mRootList.add(new MenuModel(mActivity.getString(R.string.fingerprint), MenuActionType.TouchID.toString(), false, R.drawable.ic_touchid_72x72));
                    }
                } else {
                    mRootList.add(new MenuModel(mActivity.getString(R.string.fingerprint), MenuActionType.TouchID.toString(), false, R.drawable.ic_touchid_72x72));
                }
            }

            mRootList.add(new MenuModel(mActivity.getString(R.string.signOut), MenuActionType.SignOut.toString(), false, R.drawable.ic_signout_72x72));

            // Removes the current screen's tile by its displayed title, matching the labels added
            // above. Unlike removemRootList, this appends no Back tile.
            if (frag instanceof AccountList) {
                removemRootListTitle(mActivity.getString(R.string.accList));
            } else if (frag instanceof ChangePasswordDialog) {
                removemRootListTitle(mActivity.getString(R.string.change_pwd));
            } else if (frag instanceof UserIdFragment) {
                removemRootListTitle(userIdStr);
            } else if (frag instanceof Fingerprint) {
                removemRootListTitle(mActivity.getString(R.string.fingerprint));
            }
            return;
        }

        // Post-login: one tile per active category whose menu_list entry is non-empty, in the menu
        // map's insertion order. A root-level ReportOutage tile is added when it is enabled for
        // the account.
        LinkedHashMap<String, RootMenu> menulist = Menus.getMenusData().getMenus();
        String logout_caption = "";
        String logout_mActionType = "";
        for (Map.Entry<String, RootMenu> entry : menulist.entrySet()) {
            String key = entry.getKey();
            RootMenu rootMenuObj = menulist.get(key);
            LinkedHashMap<String, SubMenu> submenuList = rootMenuObj.getSubmenus();
            if (rootMenuObj.isActive()) {
                // menu_list is looked up by caption and must hold an entry for it. setRootMenu
                // puts one under every root key, so it has to run first.
                if (rootMenuObj.getActionType().equalsIgnoreCase("MyAccountCategory") && menu_list.get(rootMenuObj.getCaption()).size() > 0) {
                    mRootList.add(new MenuModel(rootMenuObj.getCaption(), rootMenuObj.getActionType(), false, R.drawable.ic_accountinfo_72x72));
                } else if (rootMenuObj.getActionType().equalsIgnoreCase("PaymentsCategory") && menu_list.get(rootMenuObj.getCaption()).size() > 0) {
                    mRootList.add(new MenuModel(rootMenuObj.getCaption(), rootMenuObj.getActionType(), false, R.drawable.ic_makepayment_72x72));
                } else if (rootMenuObj.getActionType().equalsIgnoreCase("MyUsageCategory") && menu_list.get(rootMenuObj.getCaption()).size() > 0) {
                    mRootList.add(new MenuModel(rootMenuObj.getCaption(), rootMenuObj.getActionType(), false, R.drawable.ic_usagegraphs_72x72));
                } else if (rootMenuObj.getActionType().equalsIgnoreCase("MyAlertsCategory") && menu_list.get(rootMenuObj.getCaption()).size() > 0) {
                    mRootList.add(new MenuModel(rootMenuObj.getCaption(), rootMenuObj.getActionType(), false, R.drawable.ic_alerts_72x72));
                } else if (rootMenuObj.getActionType().equalsIgnoreCase("ServicesCategory") && menu_list.get(rootMenuObj.getCaption()).size() > 0) {
                    mRootList.add(new MenuModel(rootMenuObj.getCaption(), rootMenuObj.getActionType(), false, R.drawable.ic_services_72x72));
                } else if (rootMenuObj.getActionType().equalsIgnoreCase("ContactUsCategory") && menu_list.get(rootMenuObj.getCaption()).size() > 0) {
                    mRootList.add(new MenuModel(rootMenuObj.getCaption(), rootMenuObj.getActionType(), false, R.drawable.ic_contactus_72x72));
                } else if (rootMenuObj.getActionType().equalsIgnoreCase("ReportOutage") && menuConfigsNavigations.isMenuEnable(rootMenuObj.getActionType(), MainActivity.pos)) {
                    mRootList.add(new MenuModel(rootMenuObj.getCaption(), rootMenuObj.getActionType(), false, R.drawable.ic_reportanoutage_72x72));
                } else if (rootMenuObj.getActionType().equalsIgnoreCase("SignOut")) {
                    logout_caption = rootMenuObj.getCaption();
                    logout_mActionType = rootMenuObj.getActionType();
                }
            }
        }

        //for more options
        if (mAppSettings.getFacebook() != null || mAppSettings.getTwitter() != null || mAppSettings.getInstagramUrl() != null || mAppSettings.getLinkedInUrl() != null || mAppSettings.getYouTubeUrl() != null || mAppSettings.getPinterestUrl() != null || mAppSettings.getRedditUrl() != null || mAppSettings.getCustomWebEnabled() == 1 || mAppSettings.getCustomWebEnabled1() == 1 || mAppSettings.getCustomWebEnabled2() == 1 || mAppSettings.getCustomURL3() != null || mAppSettings.getCustomURL4() != null)
            mRootList.add(mRootList.size(), new MenuModel("More", "More", false, R.drawable.ic_more_72_72));
        //------------------------------------

        mRootList.add(mRootList.size(), new MenuModel(logout_caption, logout_mActionType, false, R.drawable.ic_signout_72x72));

        return;
    }

    /**
     * Removes the first tile whose action type matches, ignoring case, then always appends a Back
     * to Login tile with action Back, even when nothing matched. For example, [ForgotPassword,
     * Information, Locations, More1] with "Information" becomes [ForgotPassword, Locations, More1,
     * Back].
     */
    public void removemRootList(String actType) {
        for (int i = 0; i < mRootList.size(); i++) {
            if (mRootList.get(i).getmenuActionType().equalsIgnoreCase(actType)) {
                mRootList.remove(i);
                break;
            }
        }
        mRootList.add(new MenuModel("Back to Login", "Back", false, R.drawable.ic_leftarrow));
    }

    /**
     * Matches on the displayed title, ignoring case. It removes at most one tile and appends
     * nothing.
     */
    public void removemRootListTitle(String title) {
        for (int i = 0; i < mRootList.size(); i++) {
            if (mRootList.get(i).getMenuTitle().equalsIgnoreCase(title)) {
                mRootList.remove(i);
                break;
            }
        }
    }


    // Re-posts the shake animation of the more-options button after the configured interval.
    private void stepRecursive() {
        // Each call schedules exactly one future run. The loop keeps going only because each run
        // calls this again.
        mHandlerJumpArrow.postDelayed(mButtonAnimator, Constants.IntervalValues.repeatAnimationInterval);
    }

    /**
     * Uses the accountDtls field as last refreshed by the tap handler, so it must be called after
     * that refresh within the same tap.
     */
    private Bundle getBundleData(int pos) {
        return MenuUtils.getInstance().getBundleData(accountDtls, pos);
    }

    /**
     * Used by the Alerts tile. It hands the fragment swap to MenuUtils together with this
     * instance's activity.
     */
    public void navigateToScreen(Fragment fragment) {
        MenuUtils.getInstance().navigateToScreen(mActivity, fragment);
    }
}
