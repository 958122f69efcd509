/*
 * Base screen for the app's banking pages, built on a sliding-menu activity. It routes menu taps
 * (handleMenuClick) and web-page tags (gotoMBank) to other screens, web pages or background tasks.
 * Whenever a target needs a session, it opens the right-hand login menu through toggleSlideMenu.
 * It also handles shared lifecycle work: two broadcast receivers registered in onCreate and
 * unregistered in onDestroy, a static list of open screens for finishAllActivities, a relaunch
 * notification when the app leaves the foreground, and a Wi-Fi warning overlay. Much of its state
 * is static and shared by every screen, while helper listener, runnable and thread classes read
 * fields that methods here set before starting them.
 */
package cn.com.landania.mbank.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.AppManager;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.eshop.EShopMerchantActivity;
import cn.com.landania.mbank.activity.mobile.GridViewItemActivity;
import cn.com.landania.mbank.activity.mobile.MobileJumpHandler;
import cn.com.landania.mbank.addmenu.AddMenuActivity;
import cn.com.landania.mbank.addmenu.AddMyAccountActivity;
import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.landania.mbank.cache.LoadingListener;
import cn.com.landania.mbank.cache.UrlHostUtils;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.keyboard.AccountKeyboardAct;
import cn.com.landania.mbank.keyboard.DigitKeyboardAct;
import cn.com.landania.mbank.keyboard.PlainNumKeyboardAct;
import cn.com.landania.mbank.model.BaseData;
import cn.com.landania.mbank.msgcenter.RotateAnimation2;
import cn.com.brinevik.mbank.bean.AuthRequestBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.callback.CompletionCallback;
import cn.com.brinevik.mbank.config.ActionDispatcher;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.BackgroundLauncher;
import cn.com.brinevik.mbank.config.JumpUtil;
import cn.com.brinevik.mbank.config.MarketingPopupHandler;
import cn.com.brinevik.mbank.config.MenuNavigator;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.StringSetPrefs;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.RsaUtil;
import cn.com.brinevik.mbank.views.WebKitView;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;
import cn.com.brinevik.mbank.xml.XmlClient;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names used here without a declaration, such as slidingMenu, rightFragment, rightFragmentAlt,
 * pivotX, pivotY, depthZ and animDuration, come from the superclass chain, since this class has no
 * static imports.
 */
public class YTActivity extends SlidingMenuBaseActivity {
    /**
     * Rebuilt on every showDatePicker call, so only the most recent picker is referenced.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * showDatePicker stores its inputId argument here; the next three fields take its tag, accNO
     * and type arguments in that order.
     */
    String minDate;

    String maxDate;

    String minErrorMsg;

    String maxErrorMsg;

    // 网页日期控件：选中的日期（带引号）和选中后执行的脚本
    String selectedDate;

    /**
     * Written only by setDatePickCallback; a later call replaces the earlier script.
     */
    String callbackScript;

    /**
     * Set by setAreaNum and forwarded as the areaNum extra when a type-4 menu opens
     * EShopMerchantActivity; it stays null if never set.
     */
    private String areaNum;

    /**
     * Set by setAreaName and forwarded with areaNum in the same type-4 menu case.
     */
    private String areaName;

    /**
     * Set to this screen in onCreate and null before that. checkSessionTimeout, finishOrCloseMenu
     * and onOptionsItemSelected reach the screen through it.
     */
    public YTActivity activeInstance;

    /**
     * Also set to this in onCreate; no method in this class reads it.
     */
    public YTActivity currentInstance;

    // 本页面自身，子类及其监听器用这些名字取当前页面
    public YTActivity context = this;

    public YTActivity activity = this;

    public YTActivity currentContext = this;

    public YTActivity thisActivity = this;

    public YTActivity hostActivity = this;

    public YTActivity activityContext = this;

    public YTActivity hostContext = this;

    /**
     * Static, so once promptGpsOnce has run on any screen, no later screen in the same process
     * prompts again.
     */
    private static boolean gpsPromptShown;

    /**
     * Static hand-off between screens. handleMenuClick sets it before finishing an add-menu
     * screen, and the next screen to run onResume clears it and opens the login menu.
     */
    private static boolean pendingSlideBack = false;

    /**
     * Set through setPendingUrl.
     */
    String pendingUrl;

    String pendingAction = null;

    String pendingValue;

    CompletionCallback completionCallback;

    /**
     * Bound to this screen when the screen is constructed.
     */
    final Handler refreshHandler = new ViewRefreshHandler(this);

    public static boolean networkCheckDone = false;

    public static int requestCode = 0;

    /**
     * Assigned only when checkWifiSafety adds the overlay. onTouchEvent and clearOverlays use it
     * only while warningShown is true, so it is not dereferenced before assignment.
     */
    WindowManager windowManager;

    /**
     * The inflated warning overlay; it is attached to the window only between addView in
     * checkWifiSafety and a later removeView.
     */
    LinearLayout rootWarningView;

    /**
     * Raw lists with no element type; callers must know what they store.
     */
    public List menuItems = new ArrayList();

    public List secondaryMenuItems = new ArrayList();

    /**
     * Captured once when the screen is constructed. Several methods call UserSession.getInstance()
     * directly instead.
     */
    public UserSession userSession = UserSession.getInstance();

    // 登录后的无操作计时，首页在 onStart/onTouchEvent 里使用
    public final SessionIdleTimer touchHelper = new SessionIdleTimer(this);

    /**
     * Passed on by startHomeWithMenu and openIntackUrl. startActivityWithMenu computes its own
     * local flag of the same name instead of reading this one.
     */
    public boolean fromSliding = false;

    /**
     * Cleared in onStart and set in onStop when the app's process is no longer in the foreground,
     * so it is true only while this screen is stopped in the background.
     */
    protected boolean wasBackgrounded = false;

    /**
     * Static, so it is shared by every screen.
     */
    public static String currentUrl = null;

    private final int countLimit;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs the activity,
     * which is the main thread. Its delayed runnables therefore run on the UI thread.
     */
    final Handler delayHandler;

    /**
     * countLimit is final, so it gets its value here, once.
     */
    public YTActivity() {
        countLimit = 10;
        delayHandler = new Handler();
    }

    /**
     * The notification comes from AppUtils; if it returns null, nothing is posted. The fixed id
     * R.string.app_name means each post replaces the previous notification, and
     * onOptionsItemSelected cancels it by the same id.
     */
    private void showNotification(int iconResId, int notifyTitle, int notifyText, ComponentName activityName) {
        Notification notification = AppUtils.buildLaunchNotification(this,
                iconResId, notifyTitle, notifyText, activityName);
        if (notification != null) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            manager.notify(R.string.app_name, notification);
        }
    }

    /**
     * Without a focused view there is no window token to hide the keyboard from, so the call is
     * skipped.
     */
    public static void hideKeyboard(YTActivity activity) {
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(INPUT_METHOD_SERVICE);
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus()
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The local flag is true only for menu id "1MO12000" while the right fragment is visible; it
     * shadows the field fromSliding.
     */
    private void startActivityWithMenu(Class<?> targetClass, MenuBean menu) {
        boolean fromSliding = menu.getMenuId().equals("1MO12000")
                && rightFragment.visible;
        Intent intent = new Intent(this, targetClass);
        intent.putExtra("menuBean", menu);
        intent.putExtra("isFromSliding", fromSliding);
        startActivity(intent);
    }

    /**
     * An implicit intent resolved by action. The (0, 0) transition is turned into a fade by this
     * class's overridePendingTransition.
     */
    private void startHomeWithMenu(MenuBean menu) {
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isFromSliding", fromSliding);
        bundle.putParcelable("menuBean", menu);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Thin wrapper that forwards to DialogUtil with the given screen as the Context.
     */
    public static void showMessage(YTActivity activity, String message) {
        DialogUtil.showMessage((Context) activity, message);
    }

    // Shows a warning overlay when the current Wi-Fi SSID is not among the saved trusted ones.
    static void checkWifiSafety(YTActivity activity) {
        // A null screen does nothing.
        if (activity != null) {
            String ssid = AndroidUtil.getWifiSsid(activity.getApplicationContext());
            // An empty SSID or one containing "unknow" skips the whole check, so no overlay
            // appears without a readable network name.
            if (!StringUtil.isEmpty(ssid) && !ssid.contains("unknow")) {
                // Saved entries are matched by the prefix SSID plus "__": for example, SSID
                // "Office" matches "Office__1" but not "Office2__1".
                Set trustedSsids = StringSetPrefs.getStringSet(activity.getApplicationContext()
                        .getSharedPreferences("ssid", Context.MODE_PRIVATE), "key", null);
                boolean trusted = false;
                // The loop runs only when a saved set exists and unsafeNetwork is false on entry;
                // otherwise trusted stays false.
                if (trustedSsids != null && !activity.unsafeNetwork) {
                    Iterator iterator = trustedSsids.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().toString().startsWith(ssid + "__")) {
                            trusted = true;
                            break;
                        }
                    }
                }
                // The network counts as untrusted when there is no saved set, the set is empty or
                // no entry matches.
                activity.unsafeNetwork = !trusted;
                if (activity.unsafeNetwork) {
                    AppLog.info(activity.logTag, "\u4e0d\u5b89\u5168\u7684\u7f51\u7edc\u3002");
                    activity.unsafeNetwork = false;
                    // warningShown keeps the overlay from being added twice; it stays up until
                    // onTouchEvent or clearOverlays removes it.
                    if (!activity.warningShown) {
                        activity.windowManager = activity.getWindowManager();
                        // Not focusable, so keys still reach the activity.
                        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                        params.format = PixelFormat.TRANSPARENT;
                        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                        params.windowAnimations = R.style.popup_window_animation;
                        params.x = 0;
                        params.y = 0;
                        params.width = WindowManager.LayoutParams.MATCH_PARENT;
                        // The overlay is full width and as tall as the dimension resource, pinned
                        // to the top centre.
                        params.height = (int) activity.getResources().getDimension(R.dimen.user_ingo_lin3_hei);
                        activity.rootWarningView = (LinearLayout) activity.getLayoutInflater()
                                .inflate(R.layout.right_root, null);
                        activity.initImageButtons();
                        TextView warningText = (TextView) activity.rootWarningView.findViewById(R.id.warningText);
                        if ("YES".equals("NO")) {
                            warningText.setText("\u6e29\u99a8\u63d0\u793a:\u60a8\u7684\u8bbe\u5907\u5df2root\u6743\u9650,\u53ef\u80fd\u5b58\u5728\u4e0d\u5b89\u5168\u56e0\u7d20\uff0c\u8bf7\u786e\u4fdd\u624b\u673a\u94f6\u884c\u5bc6\u7801\u7684\u5b89\u5168\u4f7f\u7528\u3002");
                        }
                        activity.rootWarningView.findViewById(R.id.id_379)
                                .setOnClickListener(new OverlayRemoveClickListener(activity));
                        // warningShown is set only after addView returns, so if addView throws,
                        // the flag stays false and a later call tries again.
                        activity.windowManager.addView(activity.rootWarningView, params);
                        activity.warningShown = true;
                    }
                }
            }
        }
    }

    /**
     * Routes a menu tap in a fixed order. First comes the add-menu special case. Next the menu is
     * recorded and the login gate applies. Then function names containing "func_" go to
     * MenuNavigator, names mapped to an activity class open that class, and anything else is
     * dispatched by menu type. An earlier match returns before the later steps run.
     */
    public final void handleMenuClick(MenuBean menuBean) {
        final boolean needLogin = menuBean.isNeedLogin();
        final short flag;
        String middleUrl;
        final String menuId;
        String menuDesc = menuBean.getFuncName();
        String busiCode = menuBean.getMenuId();
        flag = menuBean.getMenuType();
        // On the add-menu screen, menus whose function name contains hasImage, carServer or
        // func_creditCard open AddMyAccountActivity before anything is saved or checked.
        if (this instanceof AddMenuActivity
                && (menuDesc.contains("hasImage") || menuDesc.contains("carServer") || menuDesc
                .contains("func_creditCard"))) {
            startActivityWithMenu(AddMyAccountActivity.class, menuBean);
            return;
        }
        // The menu is saved in the session and MenuBeanToggleRunnable runs on its own thread, so
        // the tap continues without waiting for it.
        userSession.saveMenuBean(menuBean);
        new Thread(new MenuBeanToggleRunnable(this, menuBean)).start();
        middleUrl = menuBean.getMenuUrl();
        // Only URLs starting with "http" are recorded with UrlHostUtils; relative paths are
        // skipped.
        if (!TextUtils.isEmpty(middleUrl) && middleUrl.startsWith("http")) {
            UrlHostUtils.addRecord(middleUrl);
        }

        // Uses the needLogin value read at the start together with the live session state.
        // validateMerchantUrl must pass before any login redirect; if it fails, it has already
        // shown its message and nothing else happens.
        if (needLogin && !UserSession.getInstance().isLoggedIn()) {
            if (this.validateMerchantUrl(menuBean)) {
                userSession.removeSetting("merchantMenuUrl");
                // From the add-menu screen it finishes and sets pendingSlideBack, so the screen
                // resumed beneath opens the login menu. From AddMyAccountActivity it also finishes
                // the add-menu screen. On any other screen, ActivityRefreshRunnable runs on the UI
                // thread.
                if (this instanceof AddMenuActivity) {
                    pendingSlideBack = true;
                    finish();
                } else if (this instanceof AddMyAccountActivity) {
                    pendingSlideBack = true;
                    AddMenuActivity.currentActivity.finish();
                    finish();
                } else {
                    runOnUiThread(new ActivityRefreshRunnable(this));
                }

            }
        } else {
            // A function name is needed for either of the two name-based routes; an empty name
            // goes straight to the type switch.
            if (!TextUtils.isEmpty(menuDesc)) {
                if (menuDesc.contains("func_")) {
                    MenuNavigator.create(this).handleMenu(menuBean);
                    if (slidingMenu.isShowing()) {
                        finishOrCloseMenu();
                    }
                    return;
                }

                // If a name maps to an activity class, that class opens with the menu attached,
                // and the sliding menu is closed or this screen finished.
                if (MenuNavigator.getActivityClass(menuDesc) != null) {
                    startActivityWithMenu(
                            MenuNavigator.getActivityClass(menuDesc), menuBean);
                    if (slidingMenu.isShowing()) {
                        finishOrCloseMenu();
                    }
                    return;
                }

            }
            // Menu types: 5 runs a background launch, 2 opens a merchant URL, 3 hands off to
            // MobileJumpHandler, 4 opens the e-shop screen and 1 opens ListViewActivity. Any other
            // value does nothing.
            switch (flag) {
                case 5:
                    // The loading dialog appears before BackgroundLauncher starts and is not
                    // dismissed here.
                    showLoading((String) null);
                    BackgroundLauncher.runInBackground(this);
                    break;

                // Merchant menus: the signed URL is verified first, then the request is built from
                // the verified URL, the menu id and the last saved coordinates.
                case 2:
                    menuId = menuBean.getMenuId();
                    userSession.setMenuId(menuId);
                    middleUrl = menuBean.getMenuUrl().trim();
                    String merchantUrl;
                    final boolean navLocation = menuBean.isNavLocation();
                    final boolean needLogin1 = menuBean.isNeedLogin();
                    // validateMerchantUrl stores the verified URL under merchantMenuUrl, which
                    // getUrl reads on the next line. If verification fails, the whole branch is
                    // skipped, but the sliding menu still closes below.
                    if (this.validateMerchantUrl(menuBean)) {
                        merchantUrl = UrlManager.getUrl("merchantMenuUrl");
                        AppLog.debug(logTag, "统一接口URL" + merchantUrl);

                        // The merchant flag is the inverse of navLocation: false for
                        // navigation-located menus, true otherwise.
                        if (navLocation) {
                            userSession.setMerchantFlag(false);
                        } else {
                            userSession.setMerchantFlag(true);
                        }
                        String menuId1 = userSession.getMenuId();
                        SharedPreferences settings = getApplicationContext()
                                .getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);

                        // The last saved coordinates, each defaulting to "0" when none has been
                        // stored.
                        String latitude = settings.getString(
                                "LAST_LOCAL_LATITUDE", "0");
                        String longitude = settings.getString(
                                "LAST_LOCAL_LONGITUDE", "0");
                        // For an encrypt type starting with "ENC", the merchant URL is URL-encoded
                        // and put into the enc_merchent_url template. If encoding fails, the raw
                        // URL is used and the error is logged.
                        if (!TextUtils.isEmpty(menuBean.getEncryptType())
                                && menuBean.getEncryptType().startsWith("ENC")) {
                            try {
                                merchantUrl = URLEncoder.encode(merchantUrl,
                                        "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                AppLog.error(logTag, e.getMessage());
                            }

                            String requestCustIdUrl = null;

                            // Each placeholder is replaced literally: with menu id "M1" and
                            // latitude "31.2", "@menuId" becomes "M1" and "@latitude" becomes
                            // "31.2". An empty menu id leaves the request URL null, and the task
                            // is still started with that null.
                            requestCustIdUrl = StringUtils
                                    .isNotEmpty(menuId1) ? UrlManager
                                    .getUrl("enc_merchent_url")
                                    .replace("@url", merchantUrl)
                                    .replace("@menuId", menuId1)
                                    .replace("@latitude", "" + latitude)
                                    .replace("@longitude", "" + longitude)
                                    : null;
                            showLoading((String) null);
                            new MerchantMenuTask(this, menuBean)
                                    .execute(requestCustIdUrl);

                        } else {

                            // Without an "ENC" type: a logged-in user with any other non-empty
                            // encrypt type gets an encoded merchent_url request, and one with no
                            // encrypt type goes home with the menu. A logged-out user on a
                            // login-required menu keeps the URL in the session; any other
                            // logged-out case goes home with the menu.
                            if (userSession.isLoggedIn()) {

                                if (StringUtil.isNotEmpty(menuBean.getEncryptType())) {
                                    try {
                                        merchantUrl = URLEncoder.encode(
                                                merchantUrl, "utf-8");
                                    } catch (UnsupportedEncodingException e) {
                                        AppLog.error(logTag, e.getMessage());
                                    }
                                    String requestCustIdUrl = null;

                                    if (StringUtils.isNotEmpty(menuId1)) {
                                        requestCustIdUrl = UrlManager
                                                .getUrl("merchent_url")
                                                .replace("@url", merchantUrl)
                                                .replace("@menuId", menuId1)
                                                .replace("@latitude", "" + latitude)
                                                .replace("@longitude", "" + longitude);
                                        // The session's merchant URL is cleared only when a
                                        // request URL was actually built.
                                        userSession.setMerchantUrl(null);
                                    }
                                    showLoading((String) null);
                                    new CommonMerchantTask(this,
                                            menuBean)
                                            .execute(requestCustIdUrl);
                                } else {
                                    startHomeWithMenu(menuBean);
                                }

                            } else if (needLogin1) {
                                // The merchant URL is kept in the session and the stored setting
                                // removed; then ActivityRefreshTaskRunnable runs on the UI thread.
                                userSession.setMerchantUrl(merchantUrl);
                                userSession.removeSetting("merchantMenuUrl");
                                runOnUiThread(new ActivityRefreshTaskRunnable(this));
                            } else {
                                startHomeWithMenu(menuBean);
                            }
                        }

                    }

                    // Runs whether or not verification passed.
                    if (slidingMenu.isShowing()) {
                        finishOrCloseMenu();
                    }
                    break;
                // MobileJumpHandler checks the URL and menu id; the jump is dispatched only for a
                // store URL or an old business code. Otherwise nothing opens, but the menu still
                // closes.
                case 3:
                    menuId = menuBean.getMenuId();
                    userSession.setMenuId(menuId);
                    middleUrl = menuBean.getMenuUrl();
                    MobileJumpHandler mobileJumpHandler = new MobileJumpHandler(this,
                            middleUrl, menuId);
                    boolean storeBusinessCode = mobileJumpHandler.isStoreUrl();
                    boolean oldBusinessCode = mobileJumpHandler.isOldBizCode();

                    if (storeBusinessCode || oldBusinessCode) {
                        mobileJumpHandler.dispatchJump();
                    }

                    if (slidingMenu.isShowing()) {
                        finishOrCloseMenu();
                    }
                    break;
                // Unlike the other types, this case leaves the sliding menu as it is.
                case 4: {
                    Intent eshopMerchantIntent = new Intent(
                            this, EShopMerchantActivity.class);
                    eshopMerchantIntent.putExtra("areaName", areaName);
                    eshopMerchantIntent.putExtra("areaNum", areaNum);
                    eshopMerchantIntent.putExtra("menuBean", menuBean);
                    startActivity(eshopMerchantIntent);
                    break;
                }
                case 1:
                    startActivityWithMenu(ListViewActivity.class, menuBean);
                    if (slidingMenu.isShowing()) {
                        finishOrCloseMenu();
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Uses the runtime class name, so each subclass logs under its own name.
     */
    public final String logTag = this.getClass().getName();

    /**
     * The check runs on a new MenuCheckThread, and the callback is handed to that thread.
     */
    public final void runMenuTask(MenuBean menu, CompletionCallback callback) {
        new MenuCheckThread(this, menu, callback)
                .start();
    }

    /**
     * Built on the given activity, but the OK listener is bound to this screen. The dialog cannot
     * be cancelled and is shown only if the given activity is not finishing.
     */
    public final void showAlertDialog(Activity activity, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
                .setPositiveButton("确定", new DismissDialogClickListener2(this));
        builder.setTitle("提示");
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Looks the two views up with this activity's findViewById and sets their images; subclasses
     * may override it.
     */
    protected void initImageButtons() {
        ImageView rootBack = (ImageView) findViewById(R.id.navigation_btn_ll);
        ImageView rootHome = (ImageView) findViewById(R.id.homeBtn);
        this.setImageRes(rootBack, R.drawable.safe_root_delet);
        this.setImageRes(rootHome, R.drawable.safe_root_msg);
    }

    /**
     * Opens the home action with the URL as action_url. navigationLoaction 1 goes straight onto
     * the intent, outside the bundle. The slide menu is then toggled.
     */
    public final void navigateWithTitleFlag(String url, Boolean isNotShowTitle) {
        Intent intent;
        Bundle bundle;
        bundle = new Bundle();
        intent = new Intent();

        bundle.putString("action_url", url);
        intent.putExtra("navigationLoaction", 1);
        bundle.putBoolean("isNotShowTitle", isNotShowTitle);
        intent.putExtras(bundle);
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        startActivity(intent);
        toggleSlideMenu();
    }

    /**
     * Hands the stored version check result to the update screen.
     */
    public final void startAppUpdate() {
        Intent intent = new Intent(this, AppUpdateActivity.class);
        intent.putExtra("appUpgradeBean", AppConfig2.versionCheckResult);
        startActivity(intent);
    }

    /**
     * posX and posY are unboxed by putDouble, so both must be non-null. The isMerchShop key always
     * holds its own name, while the real node type goes under nodeType.
     */
    public final void startMapActivity(Intent mapIntent, String isMerchshop,
            Double posX, Double posY, String name, String area, String address,
            String distance, String title, String mark) {

        AppLog.info(logTag, "加载地图参数:" + isMerchshop + ",posX:" + posX + ",posY:"
                + posY + ",name:" + name + ",area:" + area + ",address:"
                + address + ",title:" + title);
        Bundle bundle = new Bundle();
        bundle.putString("isMerchShop", "isMerchShop");
        bundle.putString("nodeType", isMerchshop);
        bundle.putDouble("posX", posX);
        bundle.putDouble("posY", posY);
        bundle.putString("name", name);
        bundle.putString("area", area);
        bundle.putString("address", address);
        bundle.putString("distance", distance);
        bundle.putString("title", title);
        bundle.putString("mark", mark);
        mapIntent.putExtras(bundle);
        startActivity(mapIntent);
        overridePendingTransition(0, 0);
    }

    /**
     * open digit keyboard.
     */
    public final void openDigitKeyboard(final EditText editText) {

        // Swaps the system keyboard for DigitKeyboardAct. The callback is registered through that
        // class's setter before the keyboard screen starts, so it can deliver the entered number
        // back into this field.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        // With TYPE_NULL, tapping the field no longer brings up the system keyboard.
        editText.setInputType(InputType.TYPE_NULL);
        String number = editText.getText().toString();
        Intent intent = new Intent(this, DigitKeyboardAct.class);
        int digit = 2;
        intent.putExtra("digit", digit);
        intent.putExtra("number", number);

        DigitKeyboardAct.setCallback(new TextConfirmListener(this, editText));
        startActivity(intent);
    }

    /**
     * open plain num keyboard.
     */
    public final void openPlainNumKeyboard(final EditText editText,
            final int lengthLimit) {
        // Same flow as openDigitKeyboard, but the current text and lengthLimit are sent to
        // PlainNumKeyboardAct instead.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setInputType(InputType.TYPE_NULL);

        String text = editText.getText().toString();
        Intent intent = new Intent(this, PlainNumKeyboardAct.class);
        intent.putExtra("text", text);
        intent.putExtra("lengthLimit", lengthLimit);

        // Registered before startActivity, so the callback is in place when the keyboard screen
        // opens.
        PlainNumKeyboardAct.setCallback(new NullCheckedTextConfirmListener(this,
                editText));
        startActivity(intent);
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Item id 1 is exit and id 2 is cancel; onOptionsItemSelected acts only on id 1.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(0, 1, 1, R.string.exit);
        menu.add(0, 2, 2, R.string.cancel);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Any touch that reaches this screen's onTouchEvent removes the warning overlay. If removeView
     * throws, the exception is logged and warningShown stays true.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (warningShown) {
                windowManager.removeView(rootWarningView);
                warningShown = false;
            }
        } catch (Exception e) {
            AppLog.info(logTag, e.getMessage(), e);
        }
        return super.onTouchEvent(event);
    }

    /**
     * Set by checkWifiSafety; when a warning is raised, it is reset to false in the same call.
     */
    boolean unsafeNetwork = false;

    /**
     * True while the warning overlay is attached; guards every addView and removeView of it.
     */
    boolean warningShown = false;

    /**
     * Passed to LoadingDialog by showLoading; showLoadingWithoutListener passes null instead.
     */
    private LoadingListener loadingListener = new ToastShowCallback(
            this);

    /**
     * Setup order: record the active instance, add four sliding-menu listeners, register the two
     * receivers and finally join openActivities. onDestroy undoes the registrations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        activeInstance = this;
        currentInstance = this;
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        slidingMenu.addListener(new SlidingMenuOpenListener(this));

        slidingMenu.addListener(new SlidingMenuStateListener(this));

        slidingMenu
                .addListener(new SlidingMenuCloseListener2(this));

        slidingMenu.addListener(new YTActivitySlidingMenuListener(this));

        // Registered with RECEIVER_NOT_EXPORTED, so broadcasts from other apps are not delivered
        // to it.
        broadcastReceiver = new ReceiveBroadCast(this);
        IntentFilter intent = new IntentFilter();
        intent.addAction("com.cn.ReceiveBroadCast");

        registerReceiver(broadcastReceiver, intent, RECEIVER_NOT_EXPORTED);

        weatherReceiver = new WeatherReceiveBroadCast(this);
        IntentFilter intent2 = new IntentFilter();
        intent2.addAction("WeatherReceiveBroadCast");
        registerReceiver(weatherReceiver, intent2, RECEIVER_NOT_EXPORTED);
        // The list is static, so finishAllActivities can reach every screen created since.
        openActivities.add(this);
    }

    /**
     * Every loading dialog is dismissed and released before the receivers are unregistered. Each
     * unregisterReceiver call needs the matching registration from onCreate, or Android throws
     * IllegalArgumentException.
     */
    @Override
    public void onDestroy() {
        LoadingDialog.dismissAll();
        LoadingDialog.release();
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        unregisterReceiver(weatherReceiver);
        openActivities.remove(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Coming back from a stopped state refreshes both right-side fragments, so login state changed
     * elsewhere shows up.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        rightFragment.refresh();
        rightFragmentAlt.refresh();
    }

    /**
     * A screen that starts again is no longer considered backgrounded.
     */
    @Override
    public void onStart() {
        super.onStart();
        wasBackgrounded = false;
    }

    /**
     * Detects that the app went to the background: a screen stops while the app's process is no
     * longer in the foreground (since API 21 getRunningTasks lists only the app's own tasks, so it
     * cannot show another app on top). The notification relaunches this screen, its texts chosen
     * by login state and debugMode. Switching between the app's own screens posts nothing.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = mActivityManager.getRunningAppProcesses();
        try {
            // The scan looks for this app's own process; each branch returns after posting, so at
            // most one notification goes out per stop.
            for (int i = 0; i < processes.size(); i++) {
                if (processes.get(i).processName.equals(getPackageName())
                        && processes.get(i).importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    ComponentName cn = getComponentName();
                    wasBackgrounded = true;
                    if (userSession.isLoggedIn()) {
                        if (AppConfig2.debugMode) {
                            showNotification(R.string.app_name, R.string.app_name, R.string.app_run_login, cn);
                            return;
                        }
                        showNotification(R.string.app_name_xw, R.string.app_name_xw, R.string.app_run_login_xw, cn);
                        return;
                    }
                    if (AppConfig2.debugMode) {
                        showNotification(R.string.app_name, R.string.app_name, R.string.app_run, cn);
                        return;
                    }
                    showNotification(R.string.app_name_xw, R.string.app_name_xw, R.string.app_run_xw, cn);
                    return;
                }
            }
        } catch (Exception e) {
            // Any exception during the scan is printed and swallowed, so onStop still completes.
            e.printStackTrace();
        }

    }

    /**
     * Lets other classes set the static flag that the next onResume consumes.
     */
    public static void setPendingSlideBack(boolean flag) {
        YTActivity.pendingSlideBack = flag;
    }

    // session time-out dialog.
    public final void showMessageDialog(String messaage, YTActivity activity) {
        // The dialog cannot be cancelled, so the only way out is OK, handled by
        // YTActivitySessionTimeoutIntentListener. An empty message falls back to the default text.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setCancelable(false);

        if (StringUtils.isEmpty(messaage)) {
            builder.setMessage("会话失效！");
        } else {
            builder.setMessage(messaage);
        }
        // The listener gets both this screen and the target activity.
        builder.setPositiveButton("确定", new YTActivitySessionTimeoutIntentListener(this,
                activity));

        DialogUtil.showDialog(builder);
    }

    /**
     * Returns true only when the menu URL's signature verifies. As a side effect, the verified URL
     * is registered under merchantMenuUrl in exactly one of UrlManager's two maps and removed from
     * the other.
     */
    public final boolean validateMerchantUrl(MenuBean menuBean) {
        // Stays true only if no check below fails; a verification failure shows a dialog, while an
        // exception returns false silently.
        boolean bool = true;
        try {
            // Verifies the menu URL against its signature with the signing key (AppConfig2.signPublicKey).
            if (!RsaUtil
                    .verify(menuBean.getMenuUrl()
                            .getBytes("UTF-8"), menuBean.getSignature(),
                            AppConfig2.signPublicKey)) {
                DialogUtil.showMessage(this, "地址验证失败");
                bool = false;
            } else {
                // URLs starting with "http" go to menuUrls unchanged; anything else is treated as
                // a page path.
                String builder = menuBean.getMenuUrl().trim();
                // URL路径
                if (builder.startsWith("http")) {
                    UrlManager.menuUrls.put("merchantMenuUrl", builder);
                    // 功能路径
                    UrlManager.pageUrls.remove("merchantMenuUrl");
                } else {
                    String strMenuUrl;
                    // Page paths longer than two characters lose their first character: "/pay.do"
                    // becomes "pay.do", while "ab" stays "ab".
                    if (builder.length() > 2) {
                        strMenuUrl = builder.substring(1);
                    } else {
                        strMenuUrl = builder;
                    }
                    UrlManager.menuUrls.remove("merchantMenuUrl");
                    UrlManager.pageUrls.put("merchantMenuUrl", strMenuUrl);
                }
            }
        } catch (UnsupportedEncodingException e) {
            // An encoding error or any other exception, such as a null URL or signature, returns
            // false without a dialog.
            e.printStackTrace();
            bool = false;
        } catch (Exception e) {
            e.printStackTrace();
            bool = false;
        }
        return bool;
    }

    /**
     * Same dialog as showMessageDialog, but skipped when the activity is null or destroyed, and
     * confirmed through YTActivitySessionTimeoutLaterIntentListener.
     */
    public final void showMessageDialogIfAlive(String messaage, YTActivity activity) {
        if (activity != null && !activity.isDestroyed()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("提示");
            builder.setCancelable(false);

            if (StringUtils.isEmpty(messaage)) {
                builder.setMessage("会话失效！");
            } else {
                builder.setMessage(messaage);
            }
            builder.setPositiveButton("确定",
                    new YTActivitySessionTimeoutLaterIntentListener(this, activity));

            DialogUtil.showDialog(builder);
        }
    }

    /**
     * Plain setter for the pendingUrl field.
     */
    public final void setPendingUrl(String pendingUrl2) {
        pendingUrl = pendingUrl2;

    }

    public final void setAreaNum(String areaNum2) {
        areaNum = areaNum2;
    }

    public final void setAreaName(String areaName2) {
        areaName = areaName2;

    }

    /**
     * Public, so subclasses and helpers can set and read it.
     */
    public WebKitView webKitView;

    /**
     * The four strings are kept in fields for YTActivityDateSetListener to read once a date is
     * set. month is passed straight to DatePickerDialog, which counts months from 0.
     */
    public final void showDatePicker(int year, int month, int date, String inputId,
            String tag, String accNO, String type) {

        // These fields must be set before the dialog shows, because the date listener reads them
        // later.
        this.minDate = inputId;
        this.maxDate = tag;
        this.minErrorMsg = accNO;
        this.maxErrorMsg = type;
        // dateSetListener is created with the screen, so every picker shares the same listener.
        datePickerDialog = new DatePickerDialog(this, dateSetListener, year, month, date);
        datePickerDialog.show();
        // setCancelable(false) still takes effect after show(), so the back key cannot dismiss the
        // picker.
        datePickerDialog.setCancelable(false);
        AppLog.debug("datapicker", "pushDatePick");

    }

    /**
     * Only a logged-in session is torn down: user data cleared, session marked inactive, cookies
     * cleared, the right fragment refreshed and a timeout message shown. In every case, the slide
     * menu on activeInstance is then toggled.
     */
    public final void checkSessionTimeout() {

        // This local shadows the userSession field.
        UserSession userSession = UserSession.getInstance();
        if (userSession.isLoggedIn()) {
            userSession.clearUserData();
            userSession.setSessionActive(false);

            SessionTools.clearSessionCookies(activeInstance
                    .getApplicationContext());
            activeInstance.rightFragment.refresh();
            AppLog.debug(logTag, "超时清空session...");
            DialogUtil.showMessage((Context) activeInstance, "会话超时，请重新登录");
        }

        if (!TextUtils.isEmpty(null)) {
            UrlManager.pageUrls.put("toFundPayPage", null);
            userSession.removeSetting("toFundPayPage");
        }

        // Runs whether or not a session existed, so a timeout check always ends at the login menu.
        activeInstance.toggleSlideMenu();
    }

    /**
     * Resolves a web-page tag to an action. The checks are an ordered chain, and the first match
     * wins. The "com." test comes before most named tags, so any action-like tag containing "com."
     * is started as an intent unless an earlier branch took it.
     */
    public final void gotoMBank(final WebKitView webView, String selectTag) {
        // Cleared before the blank check, so even an ignored tag drops any pending login page.
        LoginController.pendingPage = null;
        if (StringUtils.isBlank(selectTag)) {
            AppLog.info(logTag, "gotoMBank - selectTag is null.");
            return;
        }
        AppLog.info(logTag, "加载WebViewLoad的地址,selectTag:" + selectTag);


        // This is not part of the else-if chain. The QR-code manager page has its own title, so the
        // client title is hidden and the same tag still falls through every branch and reaches the
        // final webView.loadUrl.
        if (selectTag.equals("twoCodeManeger")) {
            webView.hideTitleBar();
        }

        // The metal tag makes a blocking server call through checkNobleMetalStatus; the
        // short-circuit && means only this tag triggers it. When the call returns false, the tag
        // contains "com." and falls to the generic intent branch.
        if ("cn.com.landania.mbank.xw.action.mobile.metal".equals(selectTag)
                && checkNobleMetalStatus(getApplicationContext())) {
            AppLog.info(logTag, "加载WebViewLoad的地址,贵金属延期,对新公告处理,selectTag:" + selectTag);
            webView.loadUrl(UrlManager.getUrl("metal_index_8"), "");

        } else if (selectTag.equals("tolastPage")) {
            // The caller receives result code -111, and the finish uses a slide-back animation.
            setResult(-111);
            finish();
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
            AppConfig.enabled = false;
        }
        else if (selectTag.equals("cn.com.landania.mbank.xw.activity.MBankMainView")
                || selectTag.equals("registOnline")
                || selectTag.equals("registOnlineTemp")) {
            Intent intent2 = new Intent();
            intent2.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
            startActivity(intent2);
            overridePendingTransition(0, 0);
        }
        else if (selectTag.indexOf("com.") != -1) {
            AppLog.info(logTag,
                    "加载WebViewLoad的地址,其他 功能 则进入二级菜单,selectTag:"
                            + selectTag);
            // Any remaining tag containing "com." becomes an implicit intent action. For example,
            // "cn.com.landania.mbank.xw.action.node.reserve" starts that action with isFirst
            // false.
            Intent intent2 = new Intent(selectTag);

            if ("cn.com.landania.mbank.xw.action.node.queryqueuelist"
                    .equals(selectTag)
                    || "cn.com.landania.mbank.xw.action.node.reserve"
                    .equals(selectTag)) {
                intent2.putExtra("isFirst", false);
            }
            // CLEAR_TOP brings back an existing instance of the target instead of stacking a new
            // one, and request code 10002 returns its result here.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            startActivityForResult(intent2,
                    10002);
            overridePendingTransition(0, 0);
        }

        else if (selectTag.equals("twoCodeEditorSaoMiao")
                && UserSession.getInstance().getCorpCustId() != null) {
            // Runs only when a corp customer id exists. The id replaces @CorpCustId and is then
            // cleared, so it is used once. Without an id, the tag falls through to the final
            // generic load.
            AppLog.debug(logTag, "CorpCustId"
                    + UserSession.getInstance().getCorpCustId());
            webView.loadUrl(UrlManager.getUrl(selectTag).replace(
                    "@CorpCustId",
                    UserSession.getInstance().getCorpCustId()), "");
            UserSession.getInstance().clearCorpCustId();
        }
        else if (selectTag.equals("myYuYueshengqing")) {
            // String.replace throws on a null replacement, so the session must hold an org number
            // here.
            String orgNum = UserSession.getInstance().getOrgNum();
            AppLog.debug(logTag, "进入welcome 大额机构号：" + orgNum);
            webView.loadUrl(UrlManager.getUrl(selectTag).replace("@orgNum",
                    orgNum), "");
        }
        else if (selectTag.equals("BeiGuan_dianXin_url")) {
            // Loads the configured URL directly into the web view.
            String ACTION_URL = UrlManager
                    .getUrl("BeiGuan_dianXin_url");
            AppLog.debug(logTag, "北管电信购机:ACTION_URL:" + ACTION_URL);
            webView.loadUrl(ACTION_URL, "");

        }
        else if (selectTag.equals("koudaigouwu_url")
                || selectTag.equals("dy_dianyingpiao_url")
                || selectTag.equals("dy_feijipiao_url")
                || selectTag.equals("dy_feijipiao_jspurl")
                || selectTag.equals("dy_dianyingpiao_jspurl")
                || selectTag.equals("YOUXI_CHONGZHI_URL")
                || selectTag.equals("shangpin_url")
                || selectTag.equals("jiugecaipiao_url")
                || selectTag.equals("huacaicaipiao_url")
                || selectTag.equals("qunaWang_merchent_url")) {
            // These tags open in the home screen with the title hidden, and this screen finishes.
            startHomeWithUrl(selectTag, true, "");
            finish();
        } else if (selectTag.equals("INTEGRATION_MARKET_INDEX")
                || selectTag.equals("INTEGRATION_MARKET_LOGIN")) {
            // The result is shown through YTActivityShowResultRunnable on the UI thread.
            runOnUiThread(new YTActivityShowResultRunnable(this, webView, selectTag));

        } else if (selectTag.equals("DUOLABAO_JSP")
                || selectTag.equals("hospitalapply")) {
            // Same as above, but with the title shown.
            startHomeWithUrl(selectTag, false, "");
            finish();

        } else if (selectTag.contains("cmbc.geturl")
                && StringUtils.isNotEmpty(SysClientJsImpl.isYXHD_Login)
                && SysClientJsImpl.isYXHD_Login.contains("yinXiaoQuHuoDong")) {
            // 营销区登陆后跳转新功能，抽奖，竞拍活动
            AppLog.debug(logTag,
                    "营销区新功能....抽奖，竞拍活动:" + selectTag);
            // The flag is cleared before the thread starts, so each login marker triggers the
            // fetch only once.
            SysClientJsImpl.isYXHD_Login = null;
            String url = UrlManager.getUrl("allYXHD_all");
            new YTActivityParseThread(this, url, selectTag).start();
        } else if (selectTag.equals("loginForYXComm")) {
            // 营销区登陆
            String menuId = userSession.getMenuId();
            // Without a menu id, only an error is logged and nothing opens.
            if (StringUtil.isEmpty(menuId)) {
                AppLog.error(logTag,
                        "营销区功能调登陆menuId为空");
            } else {
                SharedPreferences settings = this.getSharedPreferences(AppConfig2.settingsKey,
                        Context.MODE_PRIVATE);

                String latitude = settings.getString(
                        "LAST_LOCAL_LATITUDE", "0");
                String longitude = settings.getString(
                        "LAST_LOCAL_LONGITUDE", "0");

                // The merchant base URL and the stored coordinates fill the merchent_url template;
                // the thread is started with false, the login-for-comm path below passes true.
                String url = UrlManager.getUrl("merchent_url")
                        .replace("@url", userSession.getMerchantBaseUrl())
                        .replace("@menuId", menuId)
                        .replace("@latitude", latitude)
                        .replace("@longitude", longitude);
                showLoading((String) null);

                new CommonMerchantUrlThread(this, url, false).start();
            }

        } else if (selectTag.equals("loginForComm")) {
            // 普通商户登陆
            String menuId = "";
            MenuBean yxMenuBean = userSession.getMerchantMenu();
            if (yxMenuBean != null) {
                menuId = yxMenuBean.getMenuId();
                // Menu ids containing OLD19000 are replaced by the literal "beiguan" before the
                // URL is built.
                if (menuId.contains("OLD19000")) {
                    menuId = "beiguan";
                }
            }
            SharedPreferences settings = getApplicationContext()
                    .getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);

            String latitude = settings.getString(
                    "LAST_LOCAL_LATITUDE", "0");
            String longitude = settings.getString(
                    "LAST_LOCAL_LONGITUDE", "0");
            // With no saved merchant menu, the menu id stays empty and the thread gets a null URL.
            String merchentUrl = StringUtils
                    .isNotEmpty(menuId) ? UrlManager
                    .getUrl("merchent_url")
                    .replace("@url", userSession.getMerchantBaseUrl())
                    .replace("@menuId", menuId)
                    .replace("@latitude", "" + latitude)
                    .replace("@longitude", "" + longitude)
                    : null;
            showLoading((String) null);
            new CommonMerchantUrlThread(this, merchentUrl, true).start();
        }

        // 调商户系统
        else {
            // Merchant tags replay the saved merchant menu through handleMenuClick and then
            // finish; without a saved menu, they fall to the later checks.
            MenuBean merchMenu = userSession.getMerchantMenu();

            if ((selectTag.equals("merchantMenuUrl")
                    || selectTag.equals("dy_dianyingpiao")
                    || selectTag.equals("didiCar_url")
                    || selectTag.equals("qunajipiao")
                    || selectTag.equals("qunahuoche")
                    || selectTag.equals("qunajiudian")
                    || selectTag.equals("jipiaochaxun")
                    || selectTag.equals("YOUXI_DIANKA")
                    || selectTag.equals("shangpin")
                    || selectTag.equals("jiugecaipiao")
                    || selectTag.equals("huacai_caipiao")
                    || selectTag.equals("INTEGRATION_MARKET_INDEX")
                    || selectTag.equals("koudaigouwu")
                    || selectTag.equals("minshenghuigou")
                    || selectTag.equals("duolabaonew"))
                    && merchMenu != null) {
                handleMenuClick(merchMenu);
                finish();
            } else if (selectTag.equals("common_merchent_jspurl")) {
                // The title is hidden unless the saved menu has navLocation set. With navLocation
                // true, isTitle is false and the title shows; with no saved menu, it also stays
                // false.
                boolean isTitle = false;

                if (merchMenu != null) {
                    isTitle = !merchMenu.isNavLocation();
                }
                startHomeWithUrl(selectTag, isTitle, "");
                finish();

            } else {
                if (selectTag.equals("marketingGuanggaoUrl")) {// 营销区广告展示
                    // Each of the three pending-data tags consumes the session's pending data and
                    // returns; with no data, the tag falls through to the final load. The cast
                    // requires that the pending data here be an AuthRequestBean.
                    AuthRequestBean bean = (AuthRequestBean) userSession.getPendingData();
                    if (bean != null) {
                        new MarketingPopupHandler(this).showMarketingPrompt(bean);
                        finish();
                        return;
                    }
                }
                if (selectTag.equals("action_url_str_comm")) {
                    // JumpUtil handles the pending data for this tag, and ActionDispatcher handles
                    // it for the QR-code tag.
                    BaseData baseData = userSession.getPendingData();

                    if (baseData != null) {
                        new JumpUtil().handleAction(this, baseData);
                        finish();
                        return;
                    }
                }
                if (selectTag.equals("action_url_str_qrcode")) {// 二维码功能页面
                    BaseData baseData = userSession.getPendingData();
                    if (baseData != null) {
                        new ActionDispatcher().handleAction(this, baseData);
                        finish();
                        return;
                    }
                }
                if (selectTag.equals("exiantong")) {
                    // User number "u1" gives "|u1||||||||", which encodes to
                    // "%7Cu1%7C%7C%7C%7C%7C%7C%7C%7C". If encoding fails, the raw text is used.
                    String content = "|" + userSession.getUserNo() + "||||||||";
                    try {
                        content = URLEncoder.encode(content, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    String url = UrlManager.getUrl(selectTag);
                    // The suffix is appended with no separator, so the configured URL decides
                    // where "parameter=" lands. There is no return, so the web view below also
                    // loads the plain URL for this tag.
                    String finalUrl = url + "parameter=" + content;
                    openIntackUrl(finalUrl);
                }
                // The fallback for every tag not handled above, including tags whose branch
                // conditions were not met.
                webView.loadUrl(UrlManager.getUrl(selectTag), "");
            }
        }

    }

    public static boolean checkNobleMetalStatus(Context activity) {
        boolean noblemetal;
        String custid = UserSession.getInstance().getCustId();
        // A blank customer id becomes "", so the replace below never gets null.
        if (StringUtils.isBlank(custid)) {
            custid = "";
        }

        // The caller blocks until the answer is in, but the request itself runs on a worker thread:
        // callers include the UI thread (menus, gotoMBank), where Android refuses network access.
        // Any non-null result node counts as true, and the outcome is cached in UserSession.
        final String url = UrlManager.buildServerUrl("SERVER_CHECK_NOBLEMETAL_URL")
                .replace("@mobileMac", AndroidUtil.getCachedDeviceId(activity))
                .replace("@custId", custid);
        // The one-element array lets the worker hand its reply to this thread. join() makes the
        // write visible once it returns.
        final String[] reply = new String[1];
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                reply[0] = XmlClient.requestXml(url);
            }
        });
        request.start();
        try {
            request.join();
        } catch (InterruptedException e) {
            // On interrupt, the check carries on with whatever reply holds, possibly null.
            AppLog.error("YTActivity", e.getMessage(), e);
        }
        if (XmlParser.parseResultNode(reply[0], true) == null) {
            noblemetal = false;
        } else {
            // 贵金属延期
            noblemetal = true;
        }

        // Cached in the session whichever way the check turned out.
        UserSession.getInstance().setNobleMetalStatus(noblemetal);

        return noblemetal;
    }

    /**
     * Sends the JSON menu description to the getCommonUrl address on a CreditUrlLoadThread.
     */
    public final void requestCommonUrl(JSONObject jsonObject) {
        String url = UrlManager.getUrl("getCommonUrl");
        String commonMenuStr = jsonObject.toString();

        // AddMyAccountActivity runs the request without a loading dialog.
        if (!(this instanceof AddMyAccountActivity)) {
            showLoading((String) null);
        }

        new CreditUrlLoadThread(this, url, commonMenuStr).start();
    }

    public final void loadUserPoints() {
        final UserSession userSession = UserSession.getInstance();
        final String url = UrlManager
                .getUrl("queryUserPointName");
        // The request runs on the calling thread, so for the reason given in
        // checkNobleMetalStatus, this method must not be called on the UI thread.
        String loadMenuXml = XmlClient.requestXml(url);

        if (StringUtils.isNotBlank(loadMenuXml)) {
            try {
                JSONObject jsonObject = new JSONObject(loadMenuXml);
                String responseCode;
                // A reply without ResponseCode counts as a failure.
                if (jsonObject.has("ResponseCode")) {
                    responseCode = jsonObject.getString("ResponseCode");
                } else {
                    responseCode = null;
                }
                final String SUCCRESSFUL_RETURNCODE = "AAAAAAA";
                // Only "AAAAAAA" counts as success. On success, either the combined name field
                // sets the user name, or the user info and fee URL are stored and the name
                // cleared.
                if (SUCCRESSFUL_RETURNCODE.equals(responseCode)) {
                    if (jsonObject.has("custidAnameAintegral")) {
                        String index = jsonObject.getString("custidAnameAintegral");
                        if (index == null) {
                            index = "";
                        }

                        userSession.setUserName(index);

                    } else {
                        if (jsonObject.has("userInfo")) {
                            String blockInfo = jsonObject.getString("userInfo");
                            if (blockInfo == null) {
                                blockInfo = "";
                            }
                            userSession.setUserInfo(blockInfo);
                        }
                        if (jsonObject.has("pointExchangeFee")) {
                            String pointExchangeFee = jsonObject.getString("pointExchangeFee");
                            if (pointExchangeFee == null) {
                                pointExchangeFee = "";
                            }
                            // The first character of the fee path is dropped before joining it to
                            // the base URL, so "/fee.do" becomes base + "fee.do". An empty value
                            // stays empty.
                            userSession.setPointFee(StringUtils.isEmpty(pointExchangeFee) ? ""
                                    : AppConfig2.mbServerBaseUrl + pointExchangeFee.substring(1));
                        }

                        // In this branch the name is cleared after the info and fee are stored.
                        userSession.setUserName("");
                    }
                } else {
                    // call handler
                    userSession.setUserName("");
                    // On a failure code the name, point description and point value are all
                    // cleared before the session-expired handling.
                    userSession.setPointDesc("");
                    userSession.setPointValue("");

                    // Posted to the main-looper handler, so the expiry handling runs on the UI
                    // thread even though this method runs elsewhere.
                    mainHandler.post(new YTActivitySessionExpiredRunnable(this));
                }

            } catch (JSONException e) {
                // A parse error is logged and leaves the session fields as they were.
                AppLog.info("", e.getMessage(), e);
            }

        } else {
            // An empty reply clears the same three fields but posts no expiry handling.
            userSession.setUserName("");
            userSession.setPointDesc("");
            userSession.setPointValue("");

        }

    }

    /**
     * openAccountKeyboard.
     */
    public final void openAccountKeyboard(final EditText editText,
            final int lengthLimit) {
        // Same flow as openPlainNumKeyboard, but with AccountKeyboardAct and
        // SecondTextConfirmListener.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        editText.setInputType(InputType.TYPE_NULL);
        String text = editText.getText().toString();
        Intent intent = new Intent(this, AccountKeyboardAct.class);
        intent.putExtra("text", text);
        intent.putExtra("lengthLimit", lengthLimit);

        AccountKeyboardAct.setCallback(new SecondTextConfirmListener(this, editText));
        startActivity(intent);
    }

    /**
     * Explicitly bound to the main looper, so posts from worker threads run on the UI thread.
     */
    public final Handler mainHandler = new YTMessageHandler(this, Looper.getMainLooper());
    public Handler messageHandler = new YTActivityMessageHandler(this);

    // 营销区活动地址的应答，YTActivityParseThread 写入，messageHandler 读取
    String messageJson;

    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Created with the screen and shared by every picker; it reads the fields showDatePicker sets.
     */
    private final DatePickerDialog.OnDateSetListener dateSetListener = new YTActivityDateSetListener(this);

    /**
     * Skipped while the screen is finishing; the dialog gets loadingListener.
     */
    public final void showLoading(String message) {
        if (!isFinishing()) {
            LoadingDialog.show(this, message, loadingListener);
        }
    }

    /**
     * Same finishing check as showLoading, but no listener is attached.
     */
    public final void showLoadingWithoutListener(String message) {
        if (this != null && !this.isFinishing()) {
            LoadingDialog.show(this, message, null);
        }
    }

    /**
     * dismiss loading dialog.
     */
    public static void dismissLoading() {
        // Static, so it closes loading dialogs regardless of which screen opened them.
        LoadingDialog.dismissAll();
    }

    /**
     * Back ends the session and finishes this screen with a slide-back animation. Home opens the
     * main view and finishes this screen. Other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCoder, KeyEvent event) {
        boolean r = true;
        if (KeyEvent.KEYCODE_BACK == keyCoder) {
            // 安全退出
            UserSession.getInstance().removeSetting(null);
            // Back therefore logs the user out in addition to closing the screen.
            UserSession.getInstance().clearSession();
            AppLog.info(logTag, "BACK键捕获。to BACK");
            finish();
            overridePendingTransition(android.R.anim.slide_in_left,
                    android.R.anim.slide_out_right);
        } else if (KeyEvent.KEYCODE_HOME == keyCoder) {
            AppLog.info(logTag, "home键捕获。to home");
            Intent intent = new Intent();
            intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
            finish();
        } else {
            r = super.onKeyDown(keyCoder, event);
        }
        return r;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case 1:
                // Item 1 cancels the background notification, using the same id as
                // showNotification, then exits the app through activeInstance.
                notificationManager.cancel(R.string.app_name);

                AppManager.getInstance().exitApp((Context) activeInstance);

                break;

            default:
                break;

        }

        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is static, so only the first screen resumed after it is set opens the login
        // menu.
        if (pendingSlideBack) {
            pendingSlideBack = false;
            toggleSlideMenu();
        }

        // in-out offline mode.
        if (AppConfig.offlineMode) {
            // While offline mode is on, every screen finishes as soon as it resumes.
            finish();
        }
        // A pending update is turned into a timestamp of this resume and cleared.
        if (AppConfig.hasPendingUpdate) {
            AppConfig.lastUpdateTime = System.currentTimeMillis();
            AppConfig.hasPendingUpdate = false;
        }
        // AppManager learns the foreground screen on each resume.
        AppManager.getInstance().setActivity(this);
    }

    /**
     * Hides the keyboard now, then runs YTActivityRemoveViewRunnable on the UI thread three
     * seconds later.
     */
    public final void postDelayedAction() {
        hideKeyboard((Activity) this);
        delayHandler.postDelayed(new YTActivityRemoveViewRunnable(this), 3000L);
    }

    public final void clearOverlays() {
        // The right fragment is reset unless the config keeps it.
        if (!AppConfig2.keepRightMenu) {
            rightFragment.reset();
        }
        hideKeyboard((Activity) this);
        // Removes the overlay the same way onTouchEvent does, logging any failure.
        try {
            if (warningShown) {
                windowManager.removeView(rootWarningView);
                warningShown = false;
            }
        } catch (Exception e) {
            AppLog.info(logTag, e.getMessage(), e);
        }
    }

    /**
     * exit system.
     */
    public final void exitSystem() {
        // The exit work runs on its own thread behind a loading dialog. Three seconds later,
        // YTActivityShowRunnable runs whether or not that thread has finished.
        AppLog.info(logTag, "系统退出exitSystem： exitSysytem!!!");
        showLoading((String) null);
        new Thread(new SystemExitRunnable(this)).start();

        delayHandler.postDelayed(new YTActivityShowRunnable(this), 3000L);
    }

    public final void showLoading() {
        showLoading((String) null);
    }

    /**
     * Same as the tolastPage tag in gotoMBank, but without a result code.
     */
    public final void finishToLastPage() {
        finish();
        overridePendingTransition(android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
        AppConfig.enabled = false;
    }

    @Override
    public void overridePendingTransition(int inAnim, int outAnim) {
        // On old SDKs, every transition call in this class ends in no animation.
        if (AndroidUtil.isOldSdk()) {
            super.overridePendingTransition(0, 0);
            return;
        }
        // A (0, 0) request becomes a fade, so callers here that pass 0, 0 get a fade rather than
        // no animation.
        if (inAnim == 0 && outAnim == 0) {
            super.overridePendingTransition(android.R.anim.fade_in,
                    android.R.anim.fade_out);
        } else {
            super.overridePendingTransition(inAnim, outAnim);
        }
    }

    private ReceiveBroadCast broadcastReceiver;

    private NotificationManager notificationManager;

    private WeatherReceiveBroadCast weatherReceiver;

    /**
     * Shared click listener bound to this screen.
     */
    public View.OnClickListener backClickListener = new LogoutClickListener(this);

    /**
     * Empty hook for subclasses.
     */
    public void loadInitTab() {

    }

    /**
     * gps config.
     */
    public final void promptGpsOnce() {
        // The flag is set after either outcome, so only the first call in the process shows the
        // toast or the dialog.
        LocationManager alm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (!gpsPromptShown) {
            if (alm.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {

                Toast.makeText(this, "GPS定位已打开。", Toast.LENGTH_SHORT).show();
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("提示");
                builder.setMessage("打开GPS定位，否则地址信息获取不准确");
                builder.setPositiveButton("确定", new YTActivityLocationSettingsListener(
                        this));
                builder.setNegativeButton("取消", new YTActivityCancelListener(this));
                DialogUtil.showDialog(builder);
            }
            gpsPromptShown = true;
        }
    }

    /**
     * Unlike promptGpsOnce, this prompts on every call.
     */
    public final void promptGps() {
        if (((LocationManager) getSystemService(Context.LOCATION_SERVICE))
                .isProviderEnabled(android.location.LocationManager.GPS_PROVIDER)) {
            Toast.makeText(this, "GPS定位已打开。", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("打开GPS定位，否则地址信息获取不准确");
            builder.setPositiveButton("确定", new LocationSettingsClickListener(this));
            builder.setNegativeButton("取消", new YTActivityDismissListener(this));
            DialogUtil.showDialog(builder);
        }
    }

    public final void toggleSlideMenu() {

        // While a menu shows, it rotates 0 to 90 degrees about its centre at depth 200 and the
        // listener turns it to the right menu (the login form); otherwise the right menu opens.
        if (slidingMenu != null && slidingMenu.isShowing()) {
            // The pivot is the menu's centre: a 720 by 1280 menu rotates about (360, 640).
            pivotX = slidingMenu.getWidth() / 2;
            pivotY = slidingMenu.getHeight() / 2;

            try {
                depthZ = Integer.parseInt("200");
            } catch (Exception e) {
                e.printStackTrace();
            }

            final RotateAnimation2 rotation = new RotateAnimation2(
                    0.f, 90.f, pivotX, pivotY, depthZ, true);
            rotation.setDuration(animDuration);
            // fillAfter keeps the 90-degree end state until SlidingMenuAnimationListener acts on
            // it.
            rotation.setFillAfter(true);
            rotation.setInterpolator(new AccelerateInterpolator());
            rotation.setAnimationListener(new SlidingMenuAnimationListener(this));
            slidingMenu.startAnimation(rotation);
        } else if (slidingMenu != null) {
            slidingMenu.showSecondaryMenu();
        }
    }

    /**
     * close sliding menu.
     */
    public final void closeSlidingMenu() {
        // Does nothing when the menu is missing or already closed.
        if (slidingMenu != null && slidingMenu.isOpen()) {
            slidingMenu.close();
        }

    }

    /**
     * The type of activeInstance decides the outcome, but the screen finished is this one. The
     * main view, grid item and more-service screens stay open and just close the menu; any other
     * type finishes.
     */
    public final void finishOrCloseMenu() {
        if (!(activeInstance instanceof MBankMainView)
                && !(activeInstance instanceof GridViewItemActivity)
                && !(activeInstance instanceof MoreServiceActivity)) {
            if (!activeInstance.isFinishing()) {
                finish();
            }
        } else if (slidingMenu.isShowing()) {
            slidingMenu.close();
        }
    }

    public final void startHomeWithUrl(String loadUrl, boolean isNotShowTitle, String busiId) {
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        Bundle bundle = new Bundle();
        // action_url is always null here, so the home screen gets only load_url.
        bundle.putString("action_url", null);
        bundle.putString("load_url", loadUrl);
        bundle.putBoolean("isNotShowTitle", isNotShowTitle);
        // An empty business id is passed as null.
        if (StringUtil.isNotEmpty(busiId)) {
            bundle.putString("busiId", busiId);
        } else {
            bundle.putString("busiId", null);
        }
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    public final void openIntackUrl(String url) {
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        Bundle bundle = new Bundle();
        // The full URL is stored under the fixed key "intackurl", and only the key travels in the
        // intent, so a later call overwrites the earlier URL.
        UrlManager.pageUrls.put("intackurl", url);
        bundle.putString("action_url", "intackurl");
        bundle.putBoolean("isFromSliding", fromSliding);
        intent.putExtras(bundle);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * Third variant of the session dialog; OK goes to YTActivitySessionTimeoutListener.
     */
    public final void showMessageDialogWithExit(String messaage, YTActivity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setCancelable(false);
        if (StringUtils.isEmpty(messaage)) {
            builder.setMessage("会话失效！");
        } else {
            builder.setMessage(messaage);
        }
        builder.setPositiveButton("确定", new YTActivitySessionTimeoutListener(this, activity));
        DialogUtil.showDialog(builder);
    }

    // 打开中的页面，finishAllActivities 用它逐个关闭
    private static final List<YTActivity> openActivities = new ArrayList<YTActivity>();

    // 地区码：区域菜单（MenuLoadTask）、网页地址里的 @cityCode、惠生活当前城市
    public static String regionCode;

    public static String cityCode;

    public static String currentCityId;

    // 对话框状态，ResetDismissListener 关闭对话框时清零
    public static int dialogState = 0;

    // 搜索到的菜单需要登录；签约后需要刷新积分
    static boolean needLogin = false;

    static boolean needRefreshPoint = false;

    // 登录成功后要执行的动作（网页在跳去登录前登记）
    public List<Runnable> loginListeners = new ArrayList<Runnable>();

    /**
     * Static setter for the flag in the comment above.
     */
    public static void setNeedLogin(boolean flag) {
        needLogin = flag;
    }

    /**
     * Static setter for the flag in the comment above.
     */
    public static void setNeedRefreshPoint(boolean flag) {
        needRefreshPoint = flag;
    }

    /**
     * 去登录：登录框在右侧菜单里，和本类其他需要登录的地方一样由 toggleSlideMenu 打开。
     */
    public final void toLogin() {
        // Like the next two methods, an alias for toggleSlideMenu.
        toggleSlideMenu();
    }

    public final void gotoLogin() {
        toggleSlideMenu();
    }

    public final void refreshUi() {
        toggleSlideMenu();
    }

    /**
     * 打开需要登录的页面（intent action，extra isFirst）：已登录直接打开；未登录则把该 action
     * 记为登录后的目标，再去登录。
     */
    public final void toLogin(String action, boolean isFirst) {
        // For example, toLogin("x.action.y", true) opens that action directly when logged in;
        // otherwise it stores the action as the session's target and opens the login menu.
        if (UserSession.getInstance().isLoggedIn()) {
            Intent intent = new Intent(action);
            intent.putExtra("isFirst", isFirst);
            startActivity(intent);
            overridePendingTransition(0, 0);
        } else {
            userSession.setTargetAction(action);
            toggleSlideMenu();
        }
    }

    /**
     * 登录状态变化（登录、登出、会话超时）后刷新本页，首页等子类覆盖。
     */
    public void onDataRefresh() {
    }

    /**
     * Logout only triggers the refresh hook.
     */
    public final void onUserLogout() {
        onDataRefresh();
    }

    /**
     * 登录成功且有待跳转的页面时调用；网页容器子类覆盖 onLoginFinished 或 initTitleBar 载入该页面。
     */
    public void onLoginFinished() {
        // By default, just forwards to initTitleBar.
        initTitleBar();
    }

    /**
     * Empty hook for subclasses.
     */
    public void initTitleBar() {
    }

    /**
     * Alias of gotoMBank.
     */
    public final void openAction(WebKitView webView, String selectTag) {
        gotoMBank(webView, selectTag);
    }

    /**
     * Closes the sliding menu if it is open.
     */
    public final void afterPageOpened() {
        closeSlidingMenu();
    }

    /**
     * 关闭所有打开的页面。
     */
    public static void finishAllActivities() {
        // Iterating a copy keeps the loop safe if onDestroy removes screens from openActivities
        // while it runs.
        for (YTActivity activity : new ArrayList<YTActivity>(openActivities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Alias of finishAllActivities.
     */
    public static void clearActivityStack() {
        finishAllActivities();
    }

    // 页面上弹出的两个浮层（ClosePopupsTask 关闭它们）
    public PopupWindow firstPopup;

    public PopupWindow secondPopup;

    /**
     * 提示框点了确定、框已关闭之后调用（util.DismissAndRunListener），子类覆盖。
     */
    public void onDialogConfirmed() {
    }

    /**
     * Stores the script that the date listener is meant to run.
     */
    public final void setDatePickCallback(String callback) {
        callbackScript = callback;
    }

    /**
     * Package-private helper for short toasts.
     */
    final void toast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

}
