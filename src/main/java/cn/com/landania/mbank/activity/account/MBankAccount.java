/*
 * Account web screen that chooses a page key from intent extras and session state, fills card or
 * session values into that page's URL template, and loads it into a WebKitView above a bottom
 * button bar. onCreate does all of this in order: build the web view, read and clear the extras,
 * record certain logged-out launches in the static accounts list, add the button bar, resolve the
 * page key, redirect to the guide page when needed, set sliding-menu touch mode for some pages,
 * then substitute placeholders and load. onLoginFinished later sends the web view to
 * LoginController's pending page.
 */
package cn.com.landania.mbank.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.WebKitView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MBankAccount extends WebViewActivity {
    private String logTag = getClass().getName();
    /**
     * Created lazily in onCreate and appended to for logged-out launches of certain pages; nothing
     * in this class removes entries.
     */
    public static List accounts;
    public static boolean enabled = true;
    private int navBarColor;
    /**
     * Read from the "which" extra only for the setting pages checked in onCreate; the value "no"
     * hides the bottom bar.
     */
    public String which;

    @Override
    public void finish() {
        super.finish();
        // closeKeyboard is called statically, so no web view instance is needed at this point.
        WebKitView.closeKeyboard();// 关闭软键盘
    }

    /**
     * Holds the session's login state as it was when onCreate ran.
     */
    boolean useNewMode = false;

    String actionUrl = null;
    String loadUrl = null;
    MenuBean menuBean = null;

    /**
     * 控制views显示
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_kit_layout);

        AppLog.info(logTag, "进入民生账户.");
        Intent intent = getIntent();
        // When this extra is true and the session is logged in, the title bar is hidden once the
        // web view exists.
        boolean isFromGesture = intent.getBooleanExtra("isFromSliding", false);

        contentLayout = (LinearLayout) findViewById(R.id.baseview_content_layout);
        webKitView = new WebKitView(appContext, this);
        contentLayout.addView(webKitView.inflateView(), LayoutParams.FILL_PARENT,
                LayoutParams.FILL_PARENT);
        webView = webKitView.getWebView();
        // The title bar belongs to the web view, so it is hidden once that exists.
        if (isFromGesture && UserSession.getInstance().isLoggedIn()) {
            webKitView.hideTitleBar();
        }

        Bundle extras = getIntent().getExtras();

        String cardName = null;
        String cardDesc = null;
        String cardTypeRecord = null;
        String cardNum = null;
        String cardSign = null;
        String cardClientId = null;

        actionUrl = null;
        loadUrl = null;
        menuBean = null;

        if (extras != null) {
            menuBean = extras.getParcelable("menuBean");
            if (menuBean != null) {

                actionUrl = null;
                // A MenuBean always routes to the merchantMenuUrl key and ignores any action_url
                // or load_url extras, which are cleared either way.
                loadUrl = "merchantMenuUrl";

                extras.putString("action_url", null);
                extras.putString("load_url", null);

            } else {
                actionUrl = extras.getString("action_url");
                loadUrl = extras.getString("load_url");
                extras.putString("action_url", null);
                extras.putString("load_url", null);
            }

            // 获取当前信用卡属性
            cardName = extras.getString("CardName");
            // These card values feed the myBanCard and creditCardMore templates below; they stay
            // null when there are no extras.
            cardDesc = extras.getString("CardDesc");
            cardTypeRecord = extras.getString("cardTypeRecord");
            cardNum = extras.getString("cardNum");
            cardSign = extras.getString("cardSign");
            cardClientId = extras.getString("CardClientId");
            extras.putString("CardName", null);
            extras.putString("CardDesc", null);
            extras.putString("cardTypeRecord", null);
            extras.putString("cardNum", null);
            extras.putString("cardSign", null);
            extras.putString("CardClientId", null);

        }

        boolean isZX = getIntent().getBooleanExtra("isZX", false);
        useNewMode = userSession.isLoggedIn();
        slidingMenu.setOnCloseListener(new AccountMenuCloseListener(this, isZX));

        String url = loadUrl;
        // Only logged-out launches whose load_url contains one of these fragments are recorded;
        // for example, load_url "fund_market" while logged out adds this activity to accounts.
        if (!UserSession.getInstance().isLoggedIn()
                && (url != null && (url.contains("publicGoodDonation")
                || url.contains("finace_market")
                || url.contains("privateBankShop")
                || url.contains("pay_index_2")
                || url.contains("fund_market")
                || url.contains("scannerTwoDimensionCode")
                || url.contains("YXHD_actionurl")))) {
            if (accounts == null) {
                accounts = new ArrayList();
            }
            accounts.add(this);
        }

        navBarColor = UserSession
                .getInstance().getNativeLocation();
        AppLog.info(logTag, "设置导航栏背景色nativeLocation:" + navBarColor);

        this.bottomLayout = (LinearLayout) findViewById(R.id.baseview_bottom_layout);
        bottomLayout.setVisibility(View.VISIBLE);
        if (AppConfig2.debugMode) {
            FiveButtonMenuView fiveButtonMenuView = new FiveButtonMenuView(context);
            bottomLayout.addView(fiveButtonMenuView.createView(UserSession
                    .getInstance().getNativeLocation()));
        } else {
            FourButtonMenuView fourButtonMenuView = new FourButtonMenuView(context);
            bottomLayout.addView(fourButtonMenuView.createView(UserSession
                    .getInstance().getNativeLocation()));
        }

        // extras is non-null here, because actionUrl can only have been set from extras.
        if (actionUrl != null
                && (actionUrl.equals("Setting_index_1")
                || actionUrl.equals("Setting_index_2")
                || actionUrl.equals("Setting_index_4")
                || actionUrl
                .equals("Setting_update_customer_msg") || actionUrl
                .equals("SettingLogoutSign"))) {
            which = extras.getString("which");
            if (which != null && which.equals("no")) {
                bottomLayout.setVisibility(View.GONE);
            }
        }

        if (StringUtil.isNotEmpty(actionUrl) && actionUrl.equals("twoCodeManeger")){
        	webKitView.hideTitleBar();
        }

        AppLog.info(logTag, "load_url:" + loadUrl + ",action_url:" + actionUrl);
        UserSession session = UserSession.getInstance();
        SessionTools.printCookies(UserSession.getCookieMap());

        // Priority is load_url if non-blank, else action_url, else the session's default key, else
        // Acount_Root_URL; with no extras and no default key the result is Acount_Root_URL. After
        // this block actionUrl is never null, which the equals calls below rely on.
        if (StringUtils.isBlank(loadUrl)) {
            if (StringUtils.isBlank(actionUrl)) {
                if (StringUtils.isNotEmpty(session.getDefaultUrlKey())) {
                    actionUrl = session.getDefaultUrlKey();
                } else {
                    actionUrl = "Acount_Root_URL";
                }
            }
        } else {
            actionUrl = loadUrl;
        }

        // When the guide flag is "1" and the guide is unseen, the chosen key is saved as pending
        // (unless it already is the guide key) and the guide root page loads in its place.
        if ("1".equals(session.getGuideFlag())
                && !session.isGuideShown()) {
            if (!actionUrl.equals("Guide_Root_URL"))
                session.setPendingUrlKey(actionUrl);

            actionUrl = "Guide_Root_URL";
        }

        // Both the original load_url and the final key are checked, so a redirect to
        // Guide_Root_URL also sets touch mode 2.
        if (StringUtil.isNotBlank(loadUrl) && (loadUrl.equals("Setting_index_1")
                || loadUrl.equals("smsCheck_url")
                || loadUrl.equals("Guide_Root_URL")
                || loadUrl.equals("registOnlineTemp")
                || loadUrl.equals("wangjimimaTemp"))) {
            slidingMenu.setTouchMode(2);
        }

        if (StringUtil.isNotBlank(actionUrl) && (actionUrl.equals("Setting_index_1")
                || actionUrl.equals("smsCheck_url")
                || actionUrl.equals("Guide_Root_URL")
                || actionUrl.equals("registOnlineTemp")
                || actionUrl.equals("wangjimimaTemp"))) {
            slidingMenu.setTouchMode(2);
        }

        String newUrl = UrlManager.getUrl(actionUrl);

        if (actionUrl.equals("fund_market")) {
            // The versionType parameter is appended with '&' to the resolved address.
            newUrl = UrlManager.getUrl(actionUrl) + "&versionType=1";
        }

        if (actionUrl.equals("twoCodeEditorSaoMiao")) {
            // The @CorpCustId placeholder takes the session's corporate customer id;
            // String.replace throws NullPointerException if that id is null.
            String codeStr = session.getCorpCustId();
            AppLog.debug(logTag, "codeStr:" + codeStr);
            newUrl = UrlManager.getUrl(actionUrl).replace("@CorpCustId",
                    codeStr);
        } else if (actionUrl.equals("myBanCard")) {
            // Each @ placeholder is replaced by the matching card extra. String.replace throws
            // NullPointerException on a null replacement, so myBanCard needs all six card extras
            // and creditCardMore needs its three.
            newUrl = UrlManager.getUrl(actionUrl)
                    .replace("@CardName", cardName)
                    .replace("@CardDesc", cardDesc)
                    .replace("@cardTypeRecord", cardTypeRecord)
                    .replace("@CardClientId", cardClientId)
                    .replace("@cardNum", cardNum)
                    .replace("@cardSign", cardSign);
        } else if (actionUrl.equals("creditCardMore")) {
            newUrl = UrlManager.getUrl(actionUrl)
                    .replace("@cardTypeRecord", cardTypeRecord)
                    .replace("@cardNum", cardNum)
                    .replace("@cardSign", cardSign);
        }

        if (actionUrl.equals("myYuYueshengqing")) {
            String orgNum = session.getOrgNum();
            AppLog.debug(logTag, "大额机构号：" + orgNum);
            // A null organisation number from the session would likewise make replace throw.
            newUrl = UrlManager.getUrl(actionUrl).replace("@orgNum", orgNum);
        }

        AppLog.info(logTag, "action_url:" + actionUrl + ",------加载页面loadUrl:"
                + newUrl);
        webKitView.loadUrl(newUrl, "");
        // currentUrl keeps the final address, with placeholders already filled.
        currentUrl = newUrl;

    }

    public final void onLoginFinished() {
        // Navigates the existing web view to the page held in LoginController's static pendingPage
        // field.
        gotoMBank(webKitView, LoginController.pendingPage);
    }

    @Override
    protected void onPause() {
        AppLog.debug(logTag, "进入onPause....");
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // finish runs after super.onDestroy, so the keyboard close in the overridden finish also
        // happens on destroy.
        this.finish();
    }
}
