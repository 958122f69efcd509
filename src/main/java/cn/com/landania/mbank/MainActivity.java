/*
 * Drives the banking app's launch screen. onCreate either handles an exit request or, in release
 * builds, checks the signing hash, and then calls startUp. startUp starts services, applies debug
 * or runtime server settings and key pairs to static AppConfig2 fields, and reads saved flags. It
 * then queues the initialization tasks on a single-thread pool, while login info and the splash
 * delay run on their own threads. setupWelcomePage picks the splash layout and schedules message 0
 * on mainHandler. goMainView, enterMain and handleLaunchIntent open MBankMainView or reveal the
 * web container in place, depending on main_start and the pending tips flags.
 */
package cn.com.landania.mbank;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.cache.AnalyticsHelper;
import cn.com.landania.mbank.cache.ImageLoader;
import cn.com.landania.mbank.cache.PrefUtils;
import cn.com.landania.mbank.hce.HceClient;
import cn.com.landania.mbank.monitor.CMBCMonitorService;
import cn.com.landania.mbank.monitor.SignatureUtil;
import cn.com.landania.mbank.msgcenter.weather.WeatherParser;
import cn.com.landania.mbank.msgcenter.weather.WeatherService;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.prefs.TipsPreferences;
import cn.com.landania.mbank.push.PushData;
import cn.com.landania.mbank.push.PushManager;
import cn.com.landania.mbank.share.WXShareUtil;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.landania.mbank.startup.LaunchCompleter;
import cn.com.landania.mbank.startup.MenuInitTask;
import cn.com.landania.mbank.startup.SwitchConfigThread;
import cn.com.landania.mbank.startup.VersionUpdateManager;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.FileUtil;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.DigestUtil;
import cn.com.brinevik.mbank.util.crypto.RsaUtil;
import cn.com.brinevik.mbank.views.WebKitView;
import cn.com.brinevik.mbank.xml.XmlLoader;
import cn.com.brinevik.mbank.xml.bean.XmlParser;
import cn.com.brinevik.mbank.xml.bean.LoadMerchentBean;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

import com.gieseckedevrient.android.pushclient.HcePushService;
import com.igexin.slavesdk.MessageManager;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

public class MainActivity extends YTActivity {
    private final String tag = "MainActivity";
    /**
     * The same key appears as a literal in setupWelcomePage; both spellings must stay identical or
     * the two readings of the image-copy flag will differ.
     */
    private final String imageCopyFlagKey = "defalut_image_copy_flag";

    /**
     * Static, so every instance shares it. onCreate resets it to false, and goMainView and
     * enterMain use it to choose between revealing the web container in place and starting
     * MBankMainView.
     */
    public static Boolean main_start = Boolean.valueOf(false);
    static String osVersion;
    /**
     * Static and replaced on each setupWelcomePage run, which starts a new thread named
     * LoadVersionThread and hands it to UserSession.
     */
    public static HandlerThread handlerThread;

    boolean startupFlag;
    /** 默认图片已拷贝 */
    boolean imageCopied;
    /**
     * Guards goMainView so that only its first call builds the main-view intent; later calls do
     * nothing.
     */
    boolean mainViewStarted;
    boolean readyFlag;
    boolean busyFlag;

    String cachedText;
    String cachedPath;
    String cachedUrl;
    String cachedId;
    String cachedName;
    String pendingText;
    String pendingTime;
    /** 当前日期 */
    String currentDate;
    /** 加载画面信息（act603）的返回报文 */
    String loadInfoXml;
    String holiday;
    String holidayStart;
    String holidayEnd;
    String holidayStatus;
    String welcomeImageUrl;
    String errorMessage;
    /** 天气列表的报文 */
    String dataSource;
    /** 节假日请求已超时 / 已返回 */
    boolean holidayTimedOut;
    boolean holidayResponded;
    /** 菜单已加载 */
    boolean hasLoaded;
    /**
     * 首次进入：read at start-up, before the menu task's message 1 can clear "isFirstCome", so
     * the splash chosen later still shows the guide on a first visit.
     */
    boolean firstVisit;
    /**
     * Created by initWebContainer and null until then, which showMainView checks before running
     * script in the page.
     */
    WebKitView webViewHolder;

    /**
     * Assigned in startUp from GlobalConfig.getInstance. loadDisclaimer writes through it, so it
     * must not run before startUp has set it.
     */
    GlobalConfig settingsStore;
    /**
     * The "sp" preferences, opened in startUp and read by setupWelcomePage for the holiday range,
     * the Base64 splash image and the cached menu XML.
     */
    SharedPreferences mainPrefs;
    /**
     * The "sp_huilife" preferences. After a successful activation, activateClient stores appStatus
     * "1" here so later runs skip the request.
     */
    SharedPreferences huilifePrefs;

    /** 启动背景图 */
    ImageView splashImage;
    LinearLayout webContainer;

    /** 更新提示 */
    boolean showUpdateTips;
    /**
     * Set by checkVersionTips inside setupWelcomePage. When true, goMainView reveals the main view
     * without clearing the update-tips flag.
     */
    boolean versionTipsPending;

    /**
     * Receives message 0 from setupWelcomePage and the delayed ActivityRefreshTask, and is also
     * handed to MenuInitTask, SkinManager and ImageLoader.
     */
    Handler mainHandler;
    Handler holidayHandler;

    private Thread cacheResetThread;
    private Thread disclaimerThread;
    private Thread hotSearchThread;
    private Thread backgroundLoadThread;
    private Thread splashDelayThread;
    Thread welcomeImageThread;
    private Thread huiLifeUpdateThread;

    /**
     * Each Thread object built here can be started only once, so startUp, which starts
     * splashDelayThread, must run at most once per instance. The other threads go to the executor,
     * which calls their run methods on its own worker instead of starting them.
     */
    public MainActivity() {
        this.mainViewStarted = false;
        this.pendingText = null;
        this.pendingTime = null;
        this.readyFlag = false;
        this.busyFlag = false;
        this.showUpdateTips = false;
        this.versionTipsPending = false;
        this.mainHandler = new MainActivityHandler(this);
        this.cacheResetThread = new Thread(new CacheResetTask(this));
        this.disclaimerThread = new DisclaimerUpdateThread(this);
        this.hotSearchThread = new Thread(new HotSearchTask(this));
        this.backgroundLoadThread = new BackgroundLoadThread(this);
        this.splashDelayThread = new SplashDelayThread(this);
        this.welcomeImageThread = new WelcomeImageLoader(this);
        this.holidayHandler = new HolidayHandler(this);
        this.huiLifeUpdateThread = new HuiLifeUpdateThread(this);
    }

    /**
     * Extras come from the first matching case. A "loadpage_data" type passes data cast to
     * LoadMerchentBean. Otherwise, a launch intent flagged "push_data" forwards its non-null
     * PushData. Otherwise, if version or update tips are pending and main_start is true, the web
     * container is revealed in place and no activity starts.
     */
    void goMainView(String type, Object data) {
        boolean showTips = true;
        if (!this.mainViewStarted) {
            this.mainViewStarted = true;
            Intent intent = new Intent(this, MBankMainView.class);
            // A failing cast or a null type throws inside this try; the exception is logged and
            // the intent is still started, without extras.
            try {
                Intent launchIntent = getIntent();
                String launchFlag = null;
                if (launchIntent != null) {
                    launchFlag = launchIntent.getStringExtra("launch_flag");
                }
                if (type.equals("loadpage_data")) {
                    intent.putExtra("loadpage_data", (LoadMerchentBean) data);
                } else if (!TextUtils.isEmpty(launchFlag) && launchFlag.equals("push_data")) {
                    PushData pushData = (PushData) launchIntent.getParcelableExtra("push_data");
                    if (pushData != null) {
                        intent.putExtra("push_data", pushData);
                    }
                } else if ((this.versionTipsPending || this.showUpdateTips) && main_start) {
                    new LaunchCompleter(getApplicationContext()).complete();
                    // showTips is always true here, so the tips flag is cleared only when
                    // versionTipsPending is false, that is, when only the ordinary update tips
                    // were pending.
                    showMainView(this.versionTipsPending ? false : showTips);
                    return;
                }
            } catch (Exception ex) {
                AppLog.logException("MainActivity", ex.getMessage(), ex);
            }
            startActivity(intent);
            if (AndroidUtil.skipTransition()) {
                overridePendingTransition(0, 0);
            }
            // LaunchCompleter runs on both paths: after starting MBankMainView here, and before
            // the in-place reveal above.
            new LaunchCompleter(getApplicationContext()).complete();
        }
    }

    final void loadHuilifeImage() {
        // Chosen by startUp only when the copy flag is false and the saved skin version is not
        // older than the running one; otherwise the skin update runs instead.
        ImageLoader.getInstance(getApplicationContext()).copyAssetsAsync(this.mainHandler, "huilifeImage");
    }

    /**
     * Signs the fields joined with no separator in the order ResourceLoader signs them: type, id,
     * url, size, md5, status. Any exception yields false.
     */
    static boolean verifySignature(ResourceInfo resource) {
        // For example, type "img", id "7", url "u", size "10", md5 "m" and status "1" give
        // "img7u10m1", whose UTF-8 bytes are checked against resource.getSign() with
        // AppConfig2.signPublicKey.
        String text = resource.getType() + resource.getId() + resource.getUrl()
                + resource.getSize() + resource.getMd5() + resource.getStatus();
        try {
            return RsaUtil.verify(text.getBytes("UTF-8"), resource.getSign(),
                    AppConfig2.signPublicKey);
        } catch (UnsupportedEncodingException e) {
            AppLog.logException("MainActivity", e.getMessage(), e);
        } catch (Exception ex) {
            AppLog.logException("MainActivity", ex.getMessage(), ex);
        }
        return false;
    }

    /**
     * VERSION_TIPS falls back to VERSION, which falls back to the running version name parsed as a
     * float. On a fresh install all three match, so tipsVersion is not below the current value and
     * the result is false. A positive stored value below the running version is raised to it and
     * true is returned, so the next launch returns false. A non-numeric version name throws, is
     * logged and yields false.
     */
    final boolean checkVersionTips() {
        try {
            Context appContext = getApplicationContext();
            String currentVerText = AndroidUtil.getAppVersionName(appContext);
            Float currentVersion = GlobalConfig.getInstance(appContext)
                    .getFloatOrDefault("VERSION", Float.parseFloat(currentVerText));
            Float tipsVersion = GlobalConfig.getInstance(appContext)
                    .getFloatOrDefault("VERSION_TIPS", currentVersion);
            if (tipsVersion > 0 && tipsVersion < Float.parseFloat(currentVerText)) {
                GlobalConfig.getInstance(appContext).putFloat2(
                        "VERSION_TIPS", Float.parseFloat(currentVerText));
                return true;
            }
        } catch (Exception ex) {
            AppLog.logException("MainActivity", ex.getMessage(), ex);
        }
        return false;
    }

    private void loadMsgCenterList() {
        // Fills the shared weather list only when it exists and is still empty, so repeat calls do
        // not append the same items twice. If parsing dataSource fails, the error is logged and
        // the list stays empty.
        if (WeatherService.weatherItems != null) {
            if (WeatherService.weatherItems.size() <= 0) {

                try {
                    List<HashMap<String, String>> list = WeatherParser.parseList(dataSource);

                    for (HashMap<String, String> map : list) {
                        WeatherService.weatherItems.add(map);
                    }
                } catch (Exception e) {
                    AppLog.error("MainActivity", e.getMessage());
                }
            }
        }
    }

    private void showMainView(boolean showTips) {
        // Hides the splash, shows the web container and asks its page to run startAnimate. Without
        // a container, only the splash is hidden.
        splashImage.setVisibility(View.GONE);
        if (this.webContainer != null) {
            this.webContainer.setVisibility(View.VISIBLE);
            if (webViewHolder != null) {
                webViewHolder.webView.loadUrl("javascript:startAnimate()");
            }
        }

        if (showTips) {
            // Writing false under the version-name key means startUp reads showUpdateTips as false
            // on later launches of this version.
            new TipsPreferences(getApplicationContext(), TipsPreferences.fileName).putBoolean2(
                    AndroidUtil.getAppVersionName(getApplicationContext()), false);
        }
    }

    /**
     * Always completes the launch first. If the launch intent carries push data, MBankMainView
     * opens directly with it; otherwise ActivityRefreshTask is posted to mainHandler to run after
     * 3000 ms.
     */
    void handleLaunchIntent() {
        new LaunchCompleter(getApplicationContext()).complete();
        Intent intent = new Intent(this, MBankMainView.class);
        Intent launchIntent = getIntent();
        String launchFlag = null;
        if (launchIntent != null) {
            launchFlag = launchIntent.getStringExtra("launch_flag");
        }
        if (!TextUtils.isEmpty(launchFlag) && launchFlag.equals("push_data")) {
            PushData pushData = (PushData) launchIntent.getParcelableExtra("push_data");
            if (pushData != null) {
                intent.putExtra("push_data", pushData);
                startActivity(intent);
                if (AndroidUtil.skipTransition()) {
                    overridePendingTransition(0, 0);
                }
                return;
            }
        }
        mainHandler.postDelayed(new ActivityRefreshTask(this), 3000L);
    }

    void initWebContainer(String url) {
        this.webContainer = (LinearLayout) findViewById(R.id.webContainer);
        webViewHolder = new WebKitView(this, this);
        // Both sizes are -1, the value of ViewGroup.LayoutParams.MATCH_PARENT, so the inflated web
        // view fills webContainer.
        this.webContainer.addView(webViewHolder.inflateView(), -1, -1);
        webViewHolder.webView.setHorizontalScrollBarEnabled(false);
        webViewHolder.webView.setVerticalScrollBarEnabled(false);
        webViewHolder.loadUrl(url, "");
    }

    /**
     * When main_start is set, the container is revealed in place without clearing tips. Otherwise
     * MBankMainView starts without the extras and transition handling that goMainView adds.
     */
    void enterMain() {
        if (main_start) {
            showMainView(false);
        } else {
            startActivity(new Intent(this, MBankMainView.class));
        }
    }

    void loadDisclaimer() {
        // Parses the bundled disclaimer.txt asset with XmlParser.parseBusiMap and stores the
        // result as busid_msg. disclaimer_updated_time is overwritten at the same time.
        String disclaimer = XmlParser.parseBusiMap(
                FileUtil.readAsset(getApplicationContext(), "disclaimer.txt"));
        AppLog.info("MainActivity", "免责声明解析结果是" + disclaimer);
        this.settingsStore.putString2("disclaimer_updated_time", "00000000");
        this.settingsStore.putString2("busid_msg", disclaimer);
    }

    /**
     * Activation is skipped when appStatus is already "1" or when the device id is empty;
     * otherwise one request is sent and a "1" reply is remembered.
     */
    void activateClient() {
        String appStatus = null;
        if (this.huilifePrefs != null) {
            appStatus = this.huilifePrefs.getString("appStatus", "");
        }
        if (appStatus != null && appStatus.equals("1")) {
            AppLog.debug("MainActivity", "改客户端已经激活活了。。。");
        } else {
            String mac = AndroidUtil.getMacAddress(getApplicationContext());
            String imei = AndroidUtil.getDeviceId(getApplicationContext());
            if (TextUtils.isEmpty(imei)) {
                AppLog.debug("MainActivity", "android imei号为空就不激活..");
            } else {
                // The hash input joins fixed words with the MAC and device id; for example, MAC m
                // and id d give "act2102mandroid2dactivationclient". If digest throws, the literal
                // "activationclient" is sent as the hash.
                String source = "act2102" + mac + "android2" + imei + "activationclient";
                String hash;
                try {
                    hash = DigestUtil.digest(source);
                } catch (Exception ex) {
                    hash = "activationclient";
                    AppLog.error("MainActivity", ex.getMessage());
                }
                // Fills the @mobileMac, @sn, @hash and @os placeholders of the
                // "appdownloadAccount" URL template; os is always "2".
                String requestUrl = UrlManager.buildServerUrl("appdownloadAccount").replace("@mobileMac", mac)
                        .replace("@sn", imei).replace("@hash", hash).replace("@os", "2");
                AppLog.debug("MainActivity", "app营销requestUrl" + requestUrl);
                // String.valueOf turns a null result into "null", and newlines are stripped, so
                // only a body that reads exactly "1" afterwards is stored.
                String content = String.valueOf(XmlLoader.load(requestUrl)).replace("\n", "");
                AppLog.debug("MainActivity", "app营销content:" + content);
                if (content != null && content.equals("1")) {
                    SharedPreferences.Editor editor = this.huilifePrefs.edit();
                    editor.putString("appStatus", content);
                    editor.commit();
                }
            }
        }
    }

    void setupWelcomePage() {
        String holidayStart = "";
        LoadMerchentBean bean = null;
        // The start date is read only when the "holiday" key is non-empty; otherwise it stays
        // empty and the default layout is chosen.
        if (!this.mainPrefs.getString("holiday", "").equals("")) {
            holidayStart = this.mainPrefs.getString("holiDayStart", "");
        }
        String holidayEnd = this.mainPrefs.getString("holiDayEnd", "");
        // Dates are compared as strings, so the stored bounds and currentDate must share one
        // fixed-width format for string order to match date order. An empty holiDayEnd sorts below
        // any non-empty date and fails the range.
        if (!holidayStart.equals("") && holidayStart.compareTo(this.currentDate) <= 0
                && holidayEnd.compareTo(this.currentDate) >= 0
                && !this.mainPrefs.getString("image", "").equals("")) {
            String menuXml = this.mainPrefs.getString("menuXml", "");
            if (!TextUtils.isEmpty(menuXml)) {
                bean = XmlParser.parseLoadMerchent(menuXml);
            }
            setRequestedOrientation(256);
            setContentView(R.layout.activity_layout2);
            this.splashImage = (ImageView) findViewById(R.id.splashImage);
            // The "image" preference holds the splash picture as Base64 text; it is decoded to
            // bytes and read into a Drawable.
            byte[] imageBytes = Base64.decode(this.mainPrefs.getString("image", ""), Base64.DEFAULT);
            Drawable drawable = Drawable.createFromStream(new ByteArrayInputStream(imageBytes), "image");
            this.splashImage.setBackgroundDrawable(drawable);
            // The splash becomes clickable only when the cached menu XML parses to a bean with
            // jumpFlag set.
            if (bean != null && bean.jumpFlag) {
                this.splashImage.setOnClickListener(new LoadPageClickListener(this, bean));
            }
            AppLog.debug("MainActivity", "动态设置启动默认的欢迎界面");
        } else {
            osVersion.compareTo("4.0");
            setContentView(R.layout.main);
            this.splashImage = (ImageView) findViewById(R.id.splashImage);
        }
        // A new HandlerThread is created and started on every call; the static field and
        // UserSession then point at it.
        handlerThread = new HandlerThread("LoadVersionThread");
        handlerThread.start();
        UserSession.getInstance();
        UserSession.setLoadThread(handlerThread);
        // Debug builds may replace both server base URLs with WEB_ROOT and CMNET_ROOT from the
        // settings file; blank values keep the current ones.
        if (!AppConfig2.isRelease) {
            SharedPreferences settings = getSharedPreferences(AppConfig2.settingsKey, MODE_PRIVATE);
            String webRoot = settings.getString("WEB_ROOT", "");
            if (StringUtils.isNotBlank(webRoot)) {
                AppLog.info("MainActivity", "webRoot:" + webRoot);
                AppConfig2.mbServerBaseUrl = webRoot;
            }
            String cmnetRoot = settings.getString("CMNET_ROOT", "");
            if (StringUtils.isNotBlank(cmnetRoot)) {
                AppLog.info("MainActivity", "cmmonRoot:" + cmnetRoot);
                AppConfig2.netServerBaseUrl = cmnetRoot;
            }
        }
        Message message = new Message();
        message.what = 0;
        // imageReady is true when the copy flag is false or imageCopied is true. With the default
        // flag true and nothing copied, it is !(true && true), which is false.
        boolean imageReady = !(GlobalConfig.getInstance(getApplicationContext())
                .getBoolean("defalut_image_copy_flag", true).booleanValue() && !this.imageCopied);
        // Picks the delay before message 0. Pending version tips use GuideUnzipTask and
        // guideSplashDelay. Update tips use GuideLoadTask and the bean's waitTime when waitFlag is
        // set and waitTime is non-zero, else guideSplashDelay. Otherwise the same bean rule
        // applies, with loginTimeoutMs as the fallback. A first visit or an unready image runs
        // only GuideUnzipTask and sends no message.
        if (!this.firstVisit && imageReady) {
            this.versionTipsPending = checkVersionTips();
            if (this.versionTipsPending) {
                new GuideUnzipTask(this, this).execute();
                this.mainHandler.sendMessageDelayed(message, AppConfig.guideSplashDelay);
                return;
            }
            if (this.showUpdateTips) {
                new GuideLoadTask(this, this).execute();
                if (bean != null && bean.waitFlag && bean.waitTime != 0) {
                    this.mainHandler.sendMessageDelayed(message, bean.waitTime);
                    return;
                }
                this.mainHandler.sendMessageDelayed(message, AppConfig.guideSplashDelay);
                return;
            }
            if (bean != null && bean.waitFlag && bean.waitTime != 0) {
                this.mainHandler.sendMessageDelayed(message, bean.waitTime);
            } else {
                this.mainHandler.sendMessageDelayed(message, AppConfig.loginTimeoutMs);
            }
        } else {
            new GuideUnzipTask(this, this).execute();
        }
        // Reached only by the last two paths, which do not return early.
        AppLog.info("MainActivity", "退出main activity.");
    }

    // 2009: WindowManager.LayoutParams.TYPE_KEYGUARD_DIALOG
    @Override
    public void onAttachedToWindow() {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            getWindow().setType(java.lang.Integer.parseInt("2009"));
        }
        super.onAttachedToWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reset first because the field is static, so a value left by an earlier instance cannot
        // steer goMainView or enterMain.
        main_start = false;
        AnalyticsHelper.start();

        AppLog.info("MainActivity", "进入main activity.");


        super.onCreate(savedInstanceState);

        AndroidUtil.resetResourcesConfig(getApplicationContext());

        // Set before the checks below; setupWelcomePage later replaces it with its own content
        // view.
        this.setContentView(R.layout.activity_layout2);
        // An "isExitApp" extra turns the launch into a shutdown: the monitor service is stopped,
        // failures are only logged, and the activity finishes without running startUp.
        if (getIntent().getBooleanExtra("isExitApp", false)) {
            try {
                stopService(new Intent(getApplicationContext(),
                        CMBCMonitorService.class));
            } catch (Exception ex) {
                AppLog.logException("MainActivity", "CMBCMonitorService关闭失败", ex);
            }
            finish();
            return;
        } else {
            try {
                // Only release builds with the runtime environment switch off compare the signing
                // hash from SignatureUtil with the embedded value. A null or different hash logs
                // an error and finishes before startUp.
                if (!AppConfig2.runtimeEnvEnabled && AppConfig2.isRelease) {
                    String pubkeyMd5 = SignatureUtil
                            .getSignatureHash(getApplicationContext());
                    AppLog.debug("SigntureUtil", "pubkeyMd5:" + pubkeyMd5);

                    boolean isCheckPass
                            = (pubkeyMd5 == null) ? false : ("e6a81c9a3c88040678ae615f063d14d0"
                            .equals(pubkeyMd5) ? true : false);
                    if (!isCheckPass) {
                        AppLog.error("MainActivity", "check sign error");
                        finish();
                        return;
                    }
                }
            } catch (Exception ex) {
                AppLog.logException("MainActivity", "CMBCMonitorService启动失败", ex);
            }
        }
        startUp();
    }

    /**
     * 签名校验通过之后的启动流程：注册微信、启动监控服务、读取配置、启动各初始化任务和欢迎界面。
     */
    void startUp() {
        {
            // WeChat registration and the monitor service share one try, so an exception from the
            // registration also skips starting the service.
            try {
                // 向微信终端注册APP
                if (WXShareUtil.registerApp2(getApplicationContext())) {
                    AppLog.info("MainActivity", "reg wx");
                }

                startService(new Intent(getApplicationContext(), CMBCMonitorService.class));
            } catch (Exception ex) {
                AppLog.logException("MainActivity", "CMBCMonitorService启动失败", ex);
            }
        }
        AppStats.report(2);

        AppConfig.lastUpdateTime = System.currentTimeMillis();

        SessionTools.cleanSessionCache(getApplicationContext());
        AppConfig.enabled = false;

        // 是否显示更新说明
        TipsPreferences tipsPreferences = new TipsPreferences(
                getApplicationContext(), TipsPreferences.fileName);
        // Keyed by the running version name and defaulting to false; showMainView writes false
        // back under the same key.
        this.showUpdateTips = tipsPreferences.getBoolean(AndroidUtil
                .getAppVersionName(getApplicationContext()), false);
        VersionUpdateManager updateManager = new VersionUpdateManager(getApplicationContext());
        updateManager.loadCachedVersionInfo();
        // If the update manager reports that it launched a newer client, the activity finishes,
        // the app is force-exited and nothing below runs.
        boolean bMoveRet = updateManager.tryLaunchNewClient();
        if (bMoveRet) {
            finish();
            AppManager.getInstance();
            AppManager.forceExit(getApplicationContext());
            return;
        }
        settingsStore = GlobalConfig.getInstance(getApplicationContext());
        // Defaults to true when "isFirstCome" has never been written.
        this.firstVisit = settingsStore.getBoolean("isFirstCome", true);
        AppLog.debug("MainActivity", "start  currentTimeMillis:"
                + System.currentTimeMillis());

        if (!AppConfig2.isRelease) {// 测试
            SharedPreferences settings = getSharedPreferences(
                    AppConfig2.settingsKey, MODE_PRIVATE);

            AppConfig2.backupHost = settings.getString("COMMON_IP",
                    AppConfig2.backupHost);
            AppConfig2.backupPort = settings.getString("COMMON_PORT",
                    AppConfig2.backupPort);
            AppConfig2.netServerPath = settings.getString(
                    "COMMON_SERVERNAME", AppConfig2.netServerPath);
            boolean ssl = settings.getBoolean("COMMON_SSL", false);
            if (ssl) {// 选中
                AppConfig2.httpPrefix = "https://";
            } else {
                AppConfig2.httpPrefix = "http://";
            }
            AppConfig2.netServerBaseUrl = AppConfig2.httpPrefix
                    + AppConfig2.backupHost + ":" + AppConfig2.backupPort
                    + "/" + AppConfig2.netServerPath + "/";
            AppConfig2.testHost = settings.getString("SETTING_IP", AppConfig2.testHost);
            AppConfig2.testPort = settings.getString("SETTING_PORT", AppConfig2.testPort);
            AppConfig2.mbServerPath = settings.getString(
                    "SETTING_SERVERNAME", AppConfig2.mbServerPath);
            ssl = settings.getBoolean("SETTING_SSL", false);
            if (ssl) {// 选中
                AppConfig2.httpPrefix = "https://";
            } else {
                AppConfig2.httpPrefix = "http://";
            }

            AppConfig2.mbServerBaseUrl = AppConfig2.httpPrefix
                    + AppConfig2.testHost + ":" + AppConfig2.testPort
                    + "/" + AppConfig2.mbServerPath + "/";
        }
        if (AppConfig2.runtimeEnvEnabled) {// 运行时
            SharedPreferences sps = getSharedPreferences(
                    "runtimeEnvironment", MODE_PRIVATE);
            // The default of -1 means no environment was chosen, and nothing in this block
            // changes.
            int condi = sps.getInt("runtimeEnvironmentId", -1);
            if (condi != -1) {
                AppConfig2.printLogEnabled = sps.getBoolean("isPrintLog", false);

                String webRoot = sps.getString("webRoot", "");
                if (!TextUtils.isEmpty(webRoot)) {
                    AppConfig2.mbServerBaseUrl = webRoot;
                    switch (condi) {
                        case 0: //正式
                        case 1:
                            break;
                        case 2:
                        case 3:
                        case 4:
                            try {
                                String mbHostPort = webRoot.split("//")[1];
                                AppConfig2.testHost = mbHostPort.split(":")[0];
                            } catch (Exception ex) { }
                            break;
                    }

                }
                String cmnetRoot = sps.getString("cmnetRoot", "");
                if (!TextUtils.isEmpty(cmnetRoot)) {
                    AppConfig2.netServerBaseUrl = cmnetRoot;
                }

                // Ids 0 and 1 install the same key pair and mark the build as release. Id 2
                // installs its own pair, and ids 3 and 4 share another, all three as non-release.
                // Any other id leaves the keys and the release flag unchanged.
                switch (condi) {
                    case 0: //正式
                        AppConfig2.publicKeyModulus = "30818702818100C7490A294E5D5F088A721E792E1DFD6DD23EE9369C0523C6E121E76D5A6E478189D140BF9D3449AA60893ADE4FAFC2C812AA0D61AFA29607DB078C89D81EF266ECECE876C8EB60D8FC1548D256FD8B1AB857D139C416B2E0A396B34FB4C2075184EA136A7824AF86F59B232229C7DE968D2BFD30731D3B4B39EA7DC5D0DBD33D020103";

                        AppConfig2.publicKeyModulusBackup = "2108AA0C27AA48927585704F2FB58120A69B1896A0C822F7FD870A9CC445915AB75E63BE0EEE2977BF5AA89BE7D5A73DBFA7776CD040FE58E35536E8FE8CFB3D37C38D9C4F1974C4C4988CF3ACF950A3BB2DEACCD05F02CB092AA03F079AD50895FAC637A5E88D8A2FC1E26B36F746B15137EBD4A5507E361E4F5FA67A958C92";
                        AppConfig2.applyEnvironment(true);
                        AppConfig2.isRelease = true;
                        break;
                    case 1:
                        AppConfig2.publicKeyModulus = "30818702818100C7490A294E5D5F088A721E792E1DFD6DD23EE9369C0523C6E121E76D5A6E478189D140BF9D3449AA60893ADE4FAFC2C812AA0D61AFA29607DB078C89D81EF266ECECE876C8EB60D8FC1548D256FD8B1AB857D139C416B2E0A396B34FB4C2075184EA136A7824AF86F59B232229C7DE968D2BFD30731D3B4B39EA7DC5D0DBD33D020103";
                        AppConfig2.applyEnvironment(true);
                        AppConfig2.isRelease = true;
                        AppConfig2.publicKeyModulusBackup = "2108AA0C27AA48927585704F2FB58120A69B1896A0C822F7FD870A9CC445915AB75E63BE0EEE2977BF5AA89BE7D5A73DBFA7776CD040FE58E35536E8FE8CFB3D37C38D9C4F1974C4C4988CF3ACF950A3BB2DEACCD05F02CB092AA03F079AD50895FAC637A5E88D8A2FC1E26B36F746B15137EBD4A5507E361E4F5FA67A958C92";
                        break;
                    case 2:
                        AppConfig2.publicKeyModulus = "308188028180D72CFA8C301002AEA457DC10FCBBF74BF922311C32729D3698BAD833BF1ED1F8B7BEFBA48CBEA6B677295923DCC97E70B52928083FDEC91EC28C102F73AE04B59FCA996959D42EBC53CF5ADCDED65433D9E72F69A2DAA7D91E1D8E5219DCA208A9F79DBC49417E0CF525A9EBD561F5FD5E1AB12316AC313774E69D12B2E3F81D0203010001";
                        AppConfig2.publicKeyModulusBackup = "56E202F91C0D218B4B733B4ED1FA411E7FEEDC6755F33BF4A574CE23ADF67A6F876EE7B906CF68DB50214BD2D358F98F9759BCFE14B3C1D0425B26EF264F6A70205BE3F3679E46F419E59FD210D6F3AFCCD70F7B5D27797B157BE1FAB67C192C6565C6F1049D5E84F389BF03D6D103A51ADCFBA4EFEFEC438CFF74469C97445A";

                        AppConfig2.applyEnvironment(false);
                        AppConfig2.isRelease = false;

                        break;
                    case 3:
                        AppConfig2.publicKeyModulus = "30818702818100CBF0380CC9FE3E53389A4F25F474AD2DD007562A6ABAF2F5E412CC160622BCB575BB011E25FBF475561D21C497B400CC5BB9A599CE8D79E7BD048554A05930F2DD0D85F9011D78BF1AED7538981B4046A0359CBB77F897B5D828482820CF934F591D280C8101A49682C76A65C326F6C773287C7790F7CE40A77B8391343FD86B020103";
                        AppConfig2.publicKeyModulusBackup = "7C27C78DBAFDEEC7F82E27129A598C8C23410F71C30C0F786C0C658D4777A4E38DB116A4EC39DF285E083ECCB3B92D3AA36A2E284C068E7FC104255DC4DC11F3E7FD44EE596BC614CF372E01F7C0613A7C49C9E8222F2FCA52D152A539C47BC934A34E85902D4E47F5C67902CB741553C457DD5C9358D0E170F33F514403F04C";

                        AppConfig2.applyEnvironment(false);
                        AppConfig2.isRelease = false;

                        break;
                    case 4:
                        AppConfig2.publicKeyModulus = "30818702818100CBF0380CC9FE3E53389A4F25F474AD2DD007562A6ABAF2F5E412CC160622BCB575BB011E25FBF475561D21C497B400CC5BB9A599CE8D79E7BD048554A05930F2DD0D85F9011D78BF1AED7538981B4046A0359CBB77F897B5D828482820CF934F591D280C8101A49682C76A65C326F6C773287C7790F7CE40A77B8391343FD86B020103";
                        AppConfig2.publicKeyModulusBackup = "7C27C78DBAFDEEC7F82E27129A598C8C23410F71C30C0F786C0C658D4777A4E38DB116A4EC39DF285E083ECCB3B92D3AA36A2E284C068E7FC104255DC4DC11F3E7FD44EE596BC614CF372E01F7C0613A7C49C9E8222F2FCA52D152A539C47BC934A34E85902D4E47F5C67902CB741553C457DD5C9358D0E170F33F514403F04C";

                        AppConfig2.applyEnvironment(false);
                        AppConfig2.isRelease = false;
                        break;
                }
            }
        }

        UserSession.getInstance().setAppVersion(AndroidUtil
                .getAppVersionName(getApplicationContext()));
        this.huilifePrefs = getSharedPreferences("sp_huilife", Context.MODE_PRIVATE);

        osVersion = AndroidUtil.getOsVersion();
        AppLog.debug("MainActivity", "手机版本：" + osVersion);

        this.mainPrefs = getSharedPreferences("sp", Context.MODE_PRIVATE);
        Calendar date = Calendar.getInstance();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH (zero-based) and DAY_OF_MONTH; the resulting
        // string is what setupWelcomePage compares with the holiday bounds.
        this.currentDate = StringUtil.formatDate(date.get(1), date.get(2), date
                .get(5));
        Float savedSkinVer = GlobalConfig.getInstance(
                getApplicationContext()).getFloatOrDefault("skin_version", 0f);
        Float currentVer = Float.parseFloat(AndroidUtil
                .getAppVersionName(getApplicationContext()));
        boolean imgCopyFlag = GlobalConfig.getInstance(
                getApplicationContext()).getBoolean(imageCopyFlagKey, true);
        // The skin is refreshed, and skin_version saved as the running version, whenever the copy
        // flag is still true or the saved skin version is older. On a fresh install the flag
        // defaults to true, so the update branch runs. Only when both conditions clear are the
        // huilife images copied instead.
        if (!imgCopyFlag && !(savedSkinVer < currentVer)) {
            loadHuilifeImage();
        } else {
            SkinManager.getInstance(getApplicationContext()).updateSkin(
                    this.mainHandler);
            GlobalConfig.getInstance(
                    getApplicationContext()).putFloat2("skin_version",
                    currentVer);
        }
        loadMsgCenterList();

        // One worker runs the queued tasks one at a time in submission order, starting with
        // MenuInitTask. Thread objects submitted here have their run methods called on that worker
        // rather than being started. shutdown lets the queue drain and refuses new tasks, while
        // LoginInfoThread and splashDelayThread run alongside on their own threads.
        ExecutorService initTaskPool = Executors.newFixedThreadPool(1);
        LoginInfoThread infoThread = new LoginInfoThread(this);
        infoThread.start();
        this.splashDelayThread.start();
        initTaskPool.execute(new MenuInitTask(getApplicationContext(), mainHandler));
        initTaskPool.execute(this.hotSearchThread);
        initTaskPool.execute(this.backgroundLoadThread);
        initTaskPool.execute(this.huiLifeUpdateThread);
        initTaskPool.execute(this.disclaimerThread);
        initTaskPool.execute(new EshopCityUpdater(this));
        initTaskPool.execute(new PushSwitcherThread(this,
                getApplicationContext()));
        initTaskPool.execute(cacheResetThread);
        initTaskPool.execute(new SwitchConfigThread(getApplicationContext()));
        initTaskPool.shutdown();
        LocationUtil.getInstance(getApplicationContext()).startLocating();

        PushManager.getInstance().init(getApplicationContext());
        AppLog.info("MainActivity", "push swither is "
                + PrefUtils.getInt(getApplicationContext(), "push_switcher", 0));
        // A push_switcher value of 0, which is also the default, stops the push service; any other
        // value leaves it running.
        switch (PrefUtils.getInt(getApplicationContext(), "push_switcher", 0)) {
            case 0: {
                // 关闭推送
                PushManager.getInstance();
                Context appContext = getApplicationContext();
                MessageManager.getInstance().stopService(appContext);
                break;
            }
            default:
                break;
        }

        // 启动hce push
        int phoneCardCount = HceClient.getInstance().getPaymentCardCount(getApplicationContext());
        // The HCE push service starts only when at least one payment card is present.
        if (phoneCardCount > 0) {
            Intent hceIntent = new Intent(activityContext, HcePushService.class); // 启动HcePushService
            activityContext.startService(hceIntent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super keeps the default back handling from starting, so
        // the back key does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
