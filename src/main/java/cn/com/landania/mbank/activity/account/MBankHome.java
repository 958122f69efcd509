/*
 * Hosts a web page inside a WebKitView and picks which page to load from the launching intent.
 * onCreate reads either a MenuBean or separate extras and settles on a URL key. It can switch that
 * key to the guide page, resolves it through UrlManager, fills in coordinate placeholders for some
 * keys, then loads the result. checkUpdateDisclaimer asks the server whether the disclaimer
 * changed, keeps its state in GlobalConfig, and reports back by posting messages 1 or 2 to
 * handler2. A disclaimer thread is started only when busiId is non-empty and its "isShow"
 * preference is still true.
 */
package cn.com.landania.mbank.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.WebKitView;
import cn.com.brinevik.mbank.xml.XmlLoader;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class MBankHome extends WebViewActivity {

	/** 日志标识 */
	String logTag = "MBankHome";

	Button actionButton;

	/**
	 * 用来判断标题栏是否需要显示
	 */
	Boolean isNotShowTitle;

	/**
	 * 默认显示busiId的提醒
	 */

	boolean showBusiIdDialog = true;

	/**
	 * busiId comes from the MenuBean or the "busiId" extra; showBusiIdKey is "isShow" plus busiId,
	 * for example "isShowA1" for busiId "A1", and names the preference that decides whether the
	 * notice runs.
	 */
	String busiId, showBusiIdKey;

	private UserSession userBean = UserSession.getInstance();

	CheckBox disclaimerCheckBox;

	TextView textView;

	/**
	 * Assigned in onCreate, so checkUpdateDisclaimer can only run after onCreate has set it.
	 */
	GlobalConfig preferenceStore;

	/**
	 * 检查/更新免责声明
	 */
	void checkUpdateDisclaimer() {
		AppLog.debug(logTag, "checkUpdateDisclaimer cpt_func_ 检查 /更新免责声明中!");
		// new Date(0, 0, 1) is 1 January 1900 under java.util.Date's year-minus-1900 offsets, so
		// firstDate is "19000101", the date sent on the first check.
		String firstDate = new SimpleDateFormat("yyyyMMdd").format(new Date(0, 0, 1));
		String statusUrl;
		// Until an update has been stored, busid_used reads "false" and the earliest date is sent;
		// after that the saved disclaimer_updated_time is sent, or "" if it is absent.
		if (preferenceStore.getString("busid_used", "false").equals("false")) {
			statusUrl = UrlManager.buildServerUrl("shopstatus")
					.replace("@mobileMac", AndroidUtil.getCachedDeviceId(getApplicationContext()))
					.replace("@date", firstDate);
		} else {
			statusUrl = UrlManager.buildServerUrl("shopstatus")
					.replace("@mobileMac", AndroidUtil.getCachedDeviceId(getApplicationContext()))
					.replace("@date", preferenceStore.getString("disclaimer_updated_time", ""));
		}
		AppLog.debug(logTag, "cpt:" + statusUrl);
		// Status "1" fetches new text, "0" posts message 2, and null posts message 1; any other
		// value posts nothing.
		String status = XmlParser.parseStatus(XmlLoader.load(statusUrl));
		AppLog.debug(logTag, "检查是否需要更新免责声明的状态:" + status);
		if (status == null) {
			AppLog.debug(logTag, "更新status为null!");
			handler2.sendEmptyMessage(1);
		} else if (status.equals("1")) {
			AppLog.debug(logTag, "checkUpdateDstatus为1,免责声明需要更新!");
			String messageUrl = UrlManager.buildServerUrl("shopTipMsg")
					.replace("@mobileMac", AndroidUtil.getCachedDeviceId(getApplicationContext()));
			AppLog.info(logTag, "免责声明请求地址:" + messageUrl);
			String response = XmlLoader.load(messageUrl);
			AppLog.debug(logTag, "checkUpdateDisclaimer cpt_func_ 需要更新的免责声明message:" + response);
			// Only a non-null, non-empty response is parsed; its message and update time are
			// stored, busid_used becomes "true" so later checks send the stored time, and then
			// message 2 is posted.
			if (response != null && !response.equals("")) {
				String message = XmlParser.parseBusiMap(response);
				AppLog.debug(logTag, "免责声明解析结果是" + message);
				String updateTime = XmlParser.parseUpdateTimeOrNull(response);
				AppLog.debug(logTag, "checkUpdateDisclaimer cpt_func_ 解析出来的此次更新时间:" + updateTime);
				preferenceStore.putString2("disclaimer_updated_time", updateTime);
				preferenceStore.putString2("busid_msg", message);
				preferenceStore.putString2("busid_used", "true");
				handler2.sendEmptyMessage(2);
			} else {
				AppLog.debug(logTag, "checkUpdateDisclaimer cpt_func_免责声明解析为空，url是" + messageUrl);
				// A null or empty response is treated like a null status and posts message 1.
				handler2.sendEmptyMessage(1);
			}
		} else if (status.equals("0")) {
			handler2.sendEmptyMessage(2);
		}
	}

	public final void initTitleBar() {
		// Goes to LoginController.pendingPage inside webKitView, so webKitView must already exist
		// from onCreate.
		this.gotoMBank(webKitView, LoginController.pendingPage);// 获取带参数的跳转webKit地址
	}

	/**
	 * Entered from the sliding menu: the title bar's back button closes this page and has the page
	 * underneath open the sliding menu again.
	 */
	final void initSlidingTitleBar() {
		backClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				// The flag is set before finish() so that it is already in place when this page
				// closes.
				YTActivity.setPendingSlideBack(true);
				finish();
			}
		};
	}

	/** While the sliding menu is open the bottom bar no longer follows the keyboard. */
	boolean keyboardLocked;

	/** Sliding menu opened: the bottom bar stops following the keyboard. */
	final void refreshContent() {
		keyboardLocked = true;
	}

	/** Sliding menu closed: the bottom bar follows the keyboard again. */
	final void resetHomeState() {
		keyboardLocked = false;
	}

	/**
	 * 上一个页面关闭后销毁输入法
	 * @see android.app.Activity#finish()
	 */
	@Override
	public void finish() {
		// Hides the keyboard before the activity closes; this relies on webKitView having been
		// created in onCreate.
		webKitView.closeKeyboard();
		super.finish();
	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 102 with RESULT_OK is handled: the loading view is shown and the image
		// is saved on a new thread.
		switch (requestCode) {
			case 102:
				if (resultCode == Activity.RESULT_OK) {
					activity.showLoading();
					try {
						new Thread(new ImageSaveTask(this, data)).start();
					} catch (Exception e) {
						// If starting the save thread throws, the page's getImageAddress callback
						// gets an empty string and message 16 is posted to handler2.
						webView.loadUrl("javascript:getImageAddress('')");
						handler2.sendEmptyMessage(16);
						AppLog.error(logTag, e.getMessage(), e);
					}
				}
				break;
		}
	}

	// 自定义handler
	Handler handler2 = new HomeMessageHandler(this);

	/**
	 * posX holds the latitude and posY the longitude, both read once in onCreate and narrowed from
	 * double to float.
	 */
	private float posX;

	private float posY;

	String cachedUrl;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		AppLog.debug(logTag, "进入mbank home.");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_mbank);
		this.preferenceStore = GlobalConfig.getInstance(getApplicationContext());
		// 设置导航栏背景色
		int nativeLocation = UserSession.getInstance().getNativeLocation();
		AppLog.debug(logTag, "设置导航栏背景色nativeLocation:" + nativeLocation);
		// The bottom bar is hidden when entered from the sliding menu; otherwise it gets the
		// session's bottom menus, with five buttons in debugMode and four otherwise.
		bottomLayout = (LinearLayout) findViewById(R.id.include_bottom_layout);

		// 如果isFromSliding为true，即是从侧滑菜单跳入mbank home
		final Bundle bundle = (getIntent() == null) ? null : getIntent().getExtras();
		// Without extras fromSliding keeps its inherited value.
		if (bundle != null) {
			fromSliding = bundle.getBoolean("isFromSliding", false);
		}

		// 底部菜单按钮
		if (fromSliding) {
			initSlidingTitleBar();
			bottomLayout.setVisibility(View.GONE);
		} else {
			if (AppConfig2.debugMode) {
				FiveButtonMenuView bottomView = new FiveButtonMenuView(activity);
				bottomLayout.addView(bottomView.createView(UserSession.getInstance().getBottomMenus()));
			} else {
				FourButtonMenuView bottomView = new FourButtonMenuView(activity);
				bottomLayout.addView(bottomView.createView(UserSession.getInstance().getBottomMenus()));
			}

		}

		slidingMenu.setOnOpenListener(new HomeMenuOpenListener(this));
		/** 侧滑关闭监听器 */
		slidingMenu.setOnCloseListener(new HomeMenuCloseListener(this));

		final View mChildOfContent = this.findViewById(R.id.navigate_content);
		// Watches global layout changes of the navigate_content view to follow keyboard
		// visibility.
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, mChildOfContent));

		// 读取当前定位坐标
		LocationInfo mylocation = LocationUtil.getInstance(getApplicationContext()).getLocationInfo();
		// These coordinates are only used later to fill the @latitude and @longitude placeholders
		// of some pages.
		posX = (float) mylocation.getLatitude();
		posY = (float) mylocation.getLongitude();

		contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		// The WebKitView fills content_layout, and webView is taken from it for later JavaScript
		// calls.
		webKitView = new WebKitView(appContext, this);
		View webKitContainerView = webKitView.inflateView();
		contentLayout.addView(webKitContainerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		webView = webKitView.getWebView();

		String titleName = null;
		String loadUrl = null;
		String actionName = null;
		String url = null;

		if (null != bundle) {
			final MenuBean menuBean = (MenuBean) bundle.getParcelable("menuBean");
			String uiTemp;
			if (menuBean != null) {
				// A MenuBean always loads the "merchantMenuUrl" key, and url and actionName stay
				// null.
				isNotShowTitle = !menuBean.isShowTitle();
				busiId = menuBean.getBusiId();
				titleName = menuBean.getTitleName();
				loadUrl = "merchantMenuUrl";
				uiTemp = menuBean.getUiTemp();
			} else {
				// The extras are read first and only then cleared in this bundle, so the values
				// above are kept.
				isNotShowTitle = bundle.getBoolean("isNotShowTitle");
				busiId = bundle.getString("busiId");
				uiTemp = bundle.getString("uiTemp");
				titleName = bundle.getString("titleName");
				url = bundle.getString("action_url");
				loadUrl = bundle.getString("load_url");
				actionName = bundle.getString("actionName");
				bundle.putString("action_url", null);
				bundle.putString("load_url", null);
				bundle.putString("isNotNeedLogin", null);
				bundle.putBoolean("isNotShowTitle", false);
				bundle.putString("busiId", null);
				bundle.putString("titleName", null);
			}

			// Zooming is enabled only when uiTemp is exactly "supportzoom".
			if (uiTemp != null && uiTemp.equals("supportzoom")) {
				webKitView.enableZoom();
			}

			// intackurl直接加载，不再继续处理
			if (!TextUtils.isEmpty(url) && url.equals("intackurl")) {
				final String cs = (String) UrlManager.pageUrls.get(url);
				webKitView.loadUrl(cs, "");
				return;
			}

			if (isNotShowTitle) {
				webKitView.hideTitleBar();
			}
		}

		// 未登录状态下，这些页面加入侧滑栈
		if (!UserSession.getInstance().isLogin() && loadUrl != null && (loadUrl.contains("jiugecaipiao")
				|| loadUrl.contains("huacai_caipiao")
				|| loadUrl.contains("shangpin")
				|| loadUrl.contains("YOUXI_DIANKA")
				|| loadUrl.contains("INTEGRATION_MARKET_INDEX")
				|| loadUrl.contains("qunajipiao")
				|| loadUrl.contains("qunahuoche")
				|| loadUrl.contains("qunajiudian")
				|| loadUrl.contains("jipiaochaxun")
				|| loadUrl.contains("merchantMenuUrl")
				|| loadUrl.contains("duolabaonew")
				|| loadUrl.contains("newMerChent_url")
				|| loadUrl.contains("newGuangGao_url")
				|| loadUrl.contains("choujiang_loadpage")
				)) {
			// When logged out and loadUrl contains one of the listed keys, this activity is added
			// to MBankAccount.accounts, which is created if it is null.
			if (MBankAccount.accounts == null) {
				MBankAccount.accounts = new ArrayList<>();
			}
			MBankAccount.accounts.add(this);
		}


		AppLog.debug(logTag, "load_url:" + loadUrl + ",action_url:" + url);
		final UserSession userSession = UserSession.getInstance();
		SessionTools.printCookies(UserSession.getCookieMap());
		// A non-blank loadUrl wins, then action_url, then the session start URL, then
		// "Acount_Root_URL"; for example, blank load and action URLs with an empty start URL give
		// the fallback key.
		if (StringUtils.isBlank(loadUrl)) {
			if (StringUtils.isBlank(url)) {
				if (StringUtils.isNotEmpty(userSession.getStartUrl())) {
					url = userSession.getStartUrl();
				} else {
					url = "Acount_Root_URL";
				}
			}
		} else {
			url = loadUrl;
		}

		// With guide flag "1" and the guide not yet shown, the intended key is saved (unless it is
		// already the guide) and the guide loads instead; busiId is cleared so no disclaimer
		// thread starts.
		if ("1".equals(userSession.getGuideFlag()) && !userSession.isGuideShown()) {
			if (!url.equals("Guide_Root_URL")) {
				// 保存原本要访问的url
				userSession.setGuideTargetUrl(url);
			}
			url = "Guide_Root_URL";
			busiId = null;
		}

		if (StringUtil.isNotBlank(loadUrl) && (loadUrl.equals("Setting_index_1")
				|| loadUrl.equals("smsCheck_url")
				|| loadUrl.equals("Guide_Root_URL")
				|| loadUrl.equals("registOnlineTemp")
				|| loadUrl.equals("wangjimimaTemp"))) {
			// Both loadUrl and the final url are checked, so a page reached through the guide
			// redirect also gets touch mode 2.
			this.slidingMenu.setTouchMode(2);
		}

		if (StringUtil.isNotBlank(url) && (url.equals("Setting_index_1")
				|| url.equals("smsCheck_url")
				|| url.equals("Guide_Root_URL")
				|| url.equals("registOnlineTemp")
				|| url.equals("wangjimimaTemp"))) {
			this.slidingMenu.setTouchMode(2);
		}

		if (busiId != null && !busiId.equals("")) {// 是否需要弹出提示框
			showBusiIdKey = "isShow" + busiId;
			String cpt_funcshowBusiId = showBusiIdKey;
			AppLog.debug(logTag, "onCreate cpt_func_ isShowBuisId:" + cpt_funcshowBusiId);
			cpt_funcshowBusiId = busiId;
			// Defaults to true, so a busiId with no stored preference starts the loading view and
			// a HomeRefreshTask thread.
			showBusiIdDialog = this.preferenceStore.getBoolean(showBusiIdKey, true);
			if (showBusiIdDialog) {
				showLoading();
				new Thread(new HomeRefreshTask(MBankHome.this)).start();
			}
		}

		// Turns the chosen key into the page address, which is the template for the placeholder
		// replacements below.
		final String tmpUrl = UrlManager.getUrl(url);
		AppLog.info(logTag, "==posX:" + posX + "    posY:" + posY);

		String tUrl = null;
		if (url.equals("koudaigouwu") || url.equals("minshenghuigou")) {
			// A located session uses the coordinates read above; otherwise the session's stored
			// latitude and longitude strings are used.
			if (userSession.isLocated()) {
				tUrl = tmpUrl.replace("@latitude", String.valueOf(posX)).replace("@longitude", String.valueOf(posY));
			} else {
				AppLog.info(logTag, "使用本地经纬度...");
				tUrl = tmpUrl.replace("@latitude", userBean.getLatitude()).replace("@longitude", userBean.getLongitude());
			}
			AppLog.debug(logTag, "onCreate cpt_func_ 替换坐标后的loadUrl的是:" + loadUrl);
		}

		String tempLoadUrl = null;
		if (url.equals("huacai_caipiao")) {
			if (userSession.isLogin())// 如果是登陆状态
			{
				// The page address gets an isLogin query flag that follows the login state.
				tempLoadUrl = tmpUrl + "?isLogin=true";
			} else {
				tempLoadUrl = tmpUrl + "?isLogin=false";
			}
		}

		// 增加多拉宝新项目的页面
		String duolabaourl = null;
		if (url.equals("duolabaonew")) {
			final SharedPreferences preferences = appContext.getApplicationContext().getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);
			// Uses the last saved coordinates from shared preferences, or "0" for each if none are
			// saved.
			final String latitude = preferences.getString("LAST_LOCAL_LATITUDE", "0");
			final String longitude = preferences.getString("LAST_LOCAL_LONGITUDE", "0");
			final String tUrl2 = UrlManager.getUrl("duolabaonew");
			duolabaourl = tUrl2.replace("@latitude", latitude).replace("@longitude", longitude);
		}

		// 增加电影票的页面
		String dianyingpiao = null;
		if (url.equals("dy_dianyingpiao")) {
			if (userSession.isLocated()) {
				dianyingpiao = tmpUrl.replace("@latitude", posX + "").replace("@longitude", posY + "");
			} else {
				dianyingpiao = tmpUrl.replace("@latitude", userBean.getLatitude()).replace("@longitude", userBean.getLongitude());
			}
			AppLog.debug(logTag, "onCreate cpt_func_ 替换坐标后的loadUrl的是:" + loadUrl);
		}

		// 增加叫车
		String didiCar = null;
		if (url.equals("didiCar_url")) {
			// Fills the coordinate placeholders and puts the current epoch milliseconds in
			// @updatetime.
			didiCar = tmpUrl.replace("@formalt", posX + "").replace("@formlng", posY + "").replace("@updatetime", System.currentTimeMillis() + "");
		}


		// url equals at most one of the keys above, so at most one candidate is set; if none is
		// set, the resolved tmpUrl is loaded unchanged.
		if (tUrl == null) {
			if (duolabaourl != null) {
				tUrl = duolabaourl;
			} else if (tempLoadUrl == null) {
				if (dianyingpiao == null) {
					if (didiCar == null) {
						tUrl = tmpUrl;
					} else {
						tUrl = didiCar;
					}
				} else {
					tUrl = dianyingpiao;
				}

			} else {
				tUrl = tempLoadUrl;
			}

		}
		AppLog.debug(logTag, "action_url:" + url + ",------加载页面loadUrl:" + tUrl);
		// Every "iphone" in the address becomes "android".
		if (tUrl.contains("iphone"))
		{
			tUrl = tUrl.replace("iphone", "android");
		}

		if (webKitView != null) {
			webKitView.updateTitleBar(titleName, tUrl);
		}
		// 有actionName时用作标题
		if (!TextUtils.isEmpty(actionName))
			webKitView.setTitleBarText(actionName);
		webKitView.loadUrl(tUrl, "");
		// The final address is kept in the inherited url field after loading.
		MBankHome.this.url = tUrl;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the activity and dialog references once the superclass has been destroyed.
		activity = null;
		alertDialog = null;
		dialogBuilder = null;
		finish();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		try {
			// Location updates stop whenever the page leaves the screen; a failure is only logged,
			// so super.onStop still runs.
			LocationUtil.getInstance(this.getApplicationContext()).stopLocating();
		} catch (Exception e) {
			AppLog.error(logTag, e.getMessage(), e);
		}
		super.onStop();
	}

	AlertDialog.Builder dialogBuilder;

	AlertDialog alertDialog;

	View.OnClickListener clickListener = new HomeCancelClickListener(this);

}
