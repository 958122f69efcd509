/*
 * Handles navigation, page lifecycle and load errors for the banking WebView.
 * shouldOverrideUrlLoading takes over every link: it may hand the credit-card page to its own
 * activity, ask before dialling a tel: link, or add session parameters and cookies from the
 * UserSession singleton before loading the URL itself. onPageStarted and onPageFinished show or
 * hide the host YTActivity's title bar for payment, game and train-ticket pages, so the context is
 * cast to YTActivity there. Load and certificate errors reuse one dialog builder whose OK button
 * resets the session and returns to the main view.
 */
package cn.com.brinevik.mbank.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.com.landania.mbank.MainActivity;
import cn.com.landania.mbank.MobileBankApplication;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.account.CreditCardWebActivity;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.webkitjsimpl.MsgClientJsImpl;

import java.util.List;
import java.util.Locale;

import org.apache.commons.lang.StringUtils;

/**
 * 描述：
 * 主要处理：
 * 1.webview进入页面的处理；
 * 2.页面开始加载；
 * 3.页面加载完成；
 * 4.从定向等
 */
public class BankWebViewClient extends WebViewClient {

    private Context context;
    private MsgClientJsImpl msgClient;
    private String tag = this.getClass().getName();

    private MobileBankApplication application;
    private String trainTicketUrl = "";

    /**
     * Shared by the error and certificate handlers; each sets its own message before showing it,
     * and its OK button is always BackToMainListener.
     */
    private AlertDialog.Builder dialogBuilder;

    public BankWebViewClient() {
    }

    /**
     * The context's application object must be a MobileBankApplication or the cast throws; the
     * no-argument constructor leaves context, msgClient, application and dialogBuilder null.
     */
    public BankWebViewClient(Context context, MsgClientJsImpl msgClient) {
        this.context = context;
        this.msgClient = msgClient;
        application = ((MobileBankApplication) context.getApplicationContext());
        trainTicketUrl = application.getMessage();
        dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setPositiveButton("确定", new BackToMainListener(this, context));
    }

    /**
     * 页面加载完成
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LoadingDialog.dismissLoading();
        MainActivity.main_start = true;
        AppLog.debug(tag, "onPageFinished中的url为" + url);
        AppLog.debug(tag, "onPageFinished cpt_func_ trainTicketUrl" + trainTicketUrl);
        // An empty ticket address turns off all title-bar changes here.
        if (trainTicketUrl.equals("")) {
            // 未配置火车票地址时不调整标题
        } else if (url.replace("#top", "").equals(trainTicketUrl)) {
            AppLog.debug(tag, "火车票-显示客户端的标题");
            ((YTActivity) context).webKitView.showTitleBar();
        } else {
            String hostName = "";
            hostName = trainTicketUrl.replace("http://", "").replace("https://", "").split("/")[0];
            if (url.indexOf(hostName) >= 0) {
                AppLog.debug(tag, "火车票非主页-隐藏客户端的标题，用网页的标题");
                ((YTActivity) context).webKitView.hideTitleBar();
            }
        }
        UserSession.getInstance();
    }

    /**
     * 页面开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Payment and game pages hide the client title bar before loading begins.
        if (url.indexOf("/svt/ShoppingPaySP.shtml") >= 0
                || url.indexOf(AppConfig2.gameUrl) >= 0) {
            ((YTActivity) context).webKitView.hideTitleBar();
        }
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 页面加载异常处理
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        if ((null != failingUrl) && (failingUrl.startsWith("alipays://"))) {
            AppLog.info(tag, "支付宝==============================");
        } else {
            // Keeps the failed page off screen by going back, or by loading an empty page when
            // there is no history.
            if (view.canGoBack()) {
                view.goBack(); //返回前一个页面
            } else {
                view.loadDataWithBaseURL("about:blank", "<html><head></head><body></body></html>", "text/html", "utf-8", null);
            }

            AppLog.error(tag, "errorCode:" + errorCode + ",description:" + description + ",failingUrl:" + failingUrl);
            String extDesc = "";
            // The chosen description only goes to the log; the user always sees the same timeout
            // message below.
            switch (errorCode) {
                case -2:
                    extDesc = "服务器绑定或代理失败!";
                    break;
                case -4:
                    extDesc = "用户认证失败!";
                    break;
                case -5:
                    extDesc = "用户代理验证失败!";
                    break;
                case -6:
                    extDesc = "连接服务器失败!";
                    break;
                case -8:
                    extDesc = "网络连接超时!";
                    break;
                case -12:
                    extDesc = "URL 格式错误!";
                    break;
                default:
                    extDesc = "未知错误!";
                    break;
            }
            AppLog.error(tag, extDesc);
            // A failure to show the dialog is printed and otherwise ignored.
            try {
                dialogBuilder.setMessage("通信超时,资金类交易请核对账户信息!");
                DialogUtil.showDialog(dialogBuilder);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * SSL证书验证
     */
    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        AppLog.error(tag, "onReceivedSslError:" + error.toString());
        // The OK button of this dialog resets the session as well; the bridge's wait panel is
        // closed only when a bridge was given.
        dialogBuilder.setMessage("证书认证失败,您的网络可能存在风险，建议您切换到安全的网络环境!");
        DialogUtil.showDialog(dialogBuilder);
        if (msgClient != null)
            msgClient.closeWaitPanel();
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        AppLog.debug(tag, "event:" + event.getCharacters());
        return super.shouldOverrideKeyEvent(view, event);
    }

    /**
     * 拦截页面，从定向
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Outside CreditCardWebActivity this page is never loaded here: the activity is started
        // with the MB138000 menu bean in a new task and the current one is finished, so the
        // context must be an Activity.
        if (context != null && !(context instanceof CreditCardWebActivity) && url.contains("/app/12/1216/01.jsp")) {
            MenuBean bean = MenuDao.findMenu("MB138000");
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("cn.com.landania.mbank.xw.activity.account.CreditCardWebActivity");
            Bundle bundle = new Bundle();
            bundle.putParcelable("menuBean", bean);
            intent.putExtras(bundle);
            context.startActivity(intent);
            ((Activity) context).finish();
        } else {
            UserSession userSession = UserSession.getInstance();

            AppLog.debug(tag, "shouldOverrideUrlLoading加载前的url:" + url);
            AppLog.debug(tag, "shouldOverrideUrlLoading登陆状态:" + userSession.isLogin());

            //兼容畅聊IM
            if (userSession.isLogin() && (url.indexOf(AppConfig2.imServerUrl) >= 0) && isConfiguredHost(url, AppConfig2.imServerUrl) && (!url.contains("userid"))) {
                if (StringUtils.isNotBlank(url) && url.contains("?")) {
                    url += "&userid=" + userSession.getUserId();
                } else {
                    url += "?userid=" + userSession.getUserId();
                }
            }

            //跳转到营销云前台
            if (userSession.isLogin() && (url.indexOf(AppConfig2.cmbcWapUrl) >= 0) && isConfiguredHost(url, AppConfig2.cmbcWapUrl) && (!(url.contains("pointExchangeFee") && url.contains("mobileType")))) {
                // Point parameters are added only when logged in, on the configured host, and
                // unless the URL already has both pointExchangeFee and mobileType.
                url = UrlManager.appendPointParams(url);
            }

            //去哪儿网
            if (userSession.isLogin() && url.indexOf(AppConfig2.qunarDomain) >= 0 && isConfiguredHost(url, AppConfig2.qunarDomain)) {
                url = UrlManager.appendPhoneParams(url);
            }

            List<CookieEntry> cookieEntries = null;
            // Defaults to the production host's cookies; a gameUrl match replaces them and a
            // wangpiaoUrl match replaces those, so the last matching test wins; the result may be
            // null.
            cookieEntries = UserSession.getInstance().getCookieMap().get(AppConfig2.prodHost);
            if (url.contains(AppConfig2.gameUrl)) {
                cookieEntries = UserSession.getInstance().getCookieMap().get(AppConfig2.gameUrl);
            }
            if (url.contains(AppConfig2.wangpiaoUrl)) {
                cookieEntries = UserSession.getInstance().getCookieMap().get(AppConfig2.wangpiaoUrl);
            }

            // Creating the sync manager here gives CookieSyncManager.getInstance() in the cookie
            // step below an instance.
            CookieSyncManager.createInstance(context);
            CookieManager cookieManager = CookieManager.getInstance();

            String activityUrlStr = UserSession.getInstance().getActivityUrl();
            // The scheme is stripped from the stored activity address before the contains test; a
            // match is loaded at once, skipping the dial prompt, cookies and history lists below.
            if(StringUtils.isNotEmpty(activityUrlStr)){
                String activityUrl = null;
                if(activityUrlStr.contains("https:")){
                    activityUrl = activityUrlStr.replace("https:","");
                }else if(activityUrlStr.contains("http:")){
                    activityUrl = activityUrlStr.replace("http","");
                }
                AppLog.debug(tag, "营销区活动的shouldOverrideUrlLoading:" + url);
                if (activityUrl != null && url.contains(activityUrl)) {
                    view.loadUrl(url);
                    return true;
                }
            }

            // A tel: link without http is not loaded: the dial intent is started by
            // StartIntentListener only if the user presses OK.
            if (!url.contains("http") && url.contains("tel:")) {
                AlertDialog.Builder builder = null;
                Intent intent = null;

                String message = "退出手机银行拨打" + url + "?";
                Context activity = this.context;
                AppLog.debug(tag, "退出系统提示...");

                intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

                builder = new AlertDialog.Builder(activity).setMessage(message)
                        .setPositiveButton("确定", new StartIntentListener(this, activity, intent))
                        .setNegativeButton("取消", null);

                DialogUtil.showDialog(builder);
                return true;
            }

            // Cookies go only to the bank server or domain host when the URL is not on the
            // marketing host, or to the IM host; indexOf(domain) > 0 means the domain text must
            // not begin the URL.
            if (cookieEntries != null && !cookieEntries.isEmpty()
                    && ((url.indexOf(AppConfig2.cmbcWapUrl) < 0
                    && (((url.indexOf(AppConfig2.mbServerBaseUrl) >= 0 && isConfiguredHost(url, AppConfig2.mbServerBaseUrl))
                    || (url.indexOf(AppConfig2.domain) > 0 && isConfiguredHost(url, AppConfig2.domain)))))
                    || (url.contains(AppConfig2.imHost) && isConfiguredHost(url, AppConfig2.imHost)))) {
                for (CookieEntry cookieEntry : cookieEntries) {
                    // Each entry is set as name=value for this exact URL, then synced once after
                    // the loop.
                    String cookieString = cookieEntry.getName() + "=" + cookieEntry.getValue();
                    cookieManager.setCookie(url, cookieString);
                }
                CookieSyncManager.getInstance().sync();
                AppLog.debug(tag + ".shouldOverrideUrlLoading", "cookieString:" + cookieManager.getCookie(url));
            }


            // The URL is recorded in all three UrlManager lists before loading, .apk links
            // included.
            UrlManager.itemListB.add(url);
            UrlManager.itemListC.add(url);
            UrlManager.itemListA.add(url);
            // An .apk link goes to whichever app handles ACTION_VIEW instead of the WebView.
            if (url.endsWith(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else {
                AppLog.debug(tag, "shouldOverrideUrlLoading在WebView中显示页面url:" + url);
                view.loadUrl(url);//在webView中显示网页
            }
        }
        // Always true, so the WebView never loads a link by itself; each branch above loads it
        // with view.loadUrl or opens something else.
        return true;
    }

    /**
     * 判断url的主机是否为配置的主机或其子域名
     */
    private static boolean isConfiguredHost(String url, String configured) {
        String host = Uri.parse(url).getHost();
        // A URL with no host, such as tel:, or an empty configured value always fails.
        if (host == null || StringUtils.isEmpty(configured)) {
            return false;
        }
        String base = configured.replace("http://", "").replace("https://", "").split("/")[0].split(":")[0];
        if (base.startsWith(".")) {
            base = base.substring(1);
        }
        host = host.toLowerCase(Locale.ROOT);
        base = base.toLowerCase(Locale.ROOT);
        return base.length() > 0 && (host.equals(base) || host.endsWith("." + base));
    }
}
