/*
 * Drives the login screen: init wires the views, the secure password field and the saved phone
 * number, and the listener objects created here handle clicks. A login click validates input, and
 * then CipherKeyThread fetches a random code and reports to resultHandler. sendLoginRequest packs
 * credentials, device and network details into JSON, encrypts it and hands it to ClientCommHandler
 * on loginThread together with the given callback. Listeners and threads share this controller's
 * package fields, such as telephone, randomCode and deviceDigest, instead of passing values. It
 * also keeps up to ten Wi-Fi records in preferences and loads the user's points into the session.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.cmbc.passguard.PassGuardEdit;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.example.slidingmenu.LeftMenuFragment;
import cn.com.landania.mbank.example.slidingmenu.RightFragment;
import cn.com.landania.mbank.http.ErrorMessages;
import cn.com.landania.mbank.monitor.SignatureUtil;
import cn.com.landania.mbank.nfc.NfcSupport;
import cn.com.landania.mbank.push.PushManager;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.callback.ResponseCallback;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.net.ClientCommHandler;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.util.StringSetPrefs;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.DigestUtil;
import cn.com.brinevik.mbank.util.crypto.Encryptor;
import cn.com.brinevik.mbank.xml.XmlParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

import org.apache.commons.lang.StringUtils;
import org.apache.http.cookie.Cookie;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆首页
 */
public final class LoginController {

	final String logTag = this.getClass().getName();
	public YTActivity activity;

	/**
	 * Created without a looper argument, so it posts to the thread that builds the controller;
	 * posted alerts and panel updates run there.
	 */
	final Handler uiHandler = new Handler();

	EditText phoneInput;
	PassGuardEdit passwordInput;
	EditText captchaInput;
	ImageView captchaView;
	private Button loginButton;
	Button registerButton;
	CheckBox saveUserNoBox;

	private TextView forgotPasswordLink;

	private ImageView clearPhoneView;
	private ImageView clearPasswordView;

	LinearLayout phoneLayout;
	LinearLayout passwordLayout;
	LinearLayout captchaLayout;

	Animation shakeAnimation;

	private SharedPreferences smsCheckPrefs;

	String loginPage;// 登录成功后进入的页面
	int nativeLocation;// 登陆成功之后需要进入的页面

	public static String pendingPage = null;
	final UserSession userSession = UserSession.getInstance();
	public static boolean isLoggingIn = false;

	/**
	 * Empty until init fills it; the login request sends its digest and the forgot-password link
	 * sends it URL-encoded.
	 */
	String deviceDigest = "";
	/**
	 * Null until init runs, which is why LoginClickListener checks it before reading the saved
	 * number.
	 */
	SharedPreferences loginPrefs = null;

	/**
	 * Set by CipherKeyThread from the response's randomCode on success.
	 */
	String randomCode = "";

	String telephone = "";// 手机号

	String captchaCode = "";// 验证码
	public static Bitmap captchaBitmap = null;
	String userNo = "";// 用户账号

	public static Cookie sessionCookie;
	public static String yqKey;

	public static String lastUserNo;

	private String savedUserNo = "";

	/**
	 * Holds the cipher key request URL that CipherKeyThread writes before fetching.
	 */
	String cipherKey;

	/**
	 * Started in init; sendLoginRequest hands its looper to ClientCommHandler, and getLooper
	 * returns null if the thread was never started.
	 */
	final HandlerThread loginThread = new HandlerThread("LoginHandlerThread");
	// 跳转到网页
	String redirectUrl = "";

	public LoginController() {
	}

	public LoginController(final YTActivity activity) {
		this.activity = activity;
	}

	/**
	 * 主视图中的成员
	 */
	public LoginController(YTActivity activity, EditText phoneInput,
			PassGuardEdit passwordInput, Button loginButton,
			Button registerButton, CheckBox saveUserNoBox) {
		// The views not passed here, such as captchaView, the clear icons, forgotPasswordLink and
		// the captcha field, come from the setters and must be set before init, which dereferences
		// them.
		this.activity = activity;
		this.phoneInput = phoneInput;
		this.passwordInput = passwordInput;
		this.loginButton = loginButton;
		this.registerButton = registerButton;
		this.saveUserNoBox = saveUserNoBox;

	}

	public void init() {
		AppLog.info(logTag, "手机 银行登录界面.");
		// A thread can be started only once, so a second init call throws
		// IllegalThreadStateException.
		loginThread.start();
		smsCheckPrefs = activity.getApplicationContext().getSharedPreferences(
				"smsCheck", Context.MODE_PRIVATE);
		nativeLocation = UserSession.getInstance().getNativeLocation();
		loginPage = UserSession.getInstance().getTargetPage();
		AppLog.info(logTag, "登录成功后进入的页面:" + loginPage + ",nativeLocation:"
				+ nativeLocation);
		shakeAnimation = AnimationUtils.loadAnimation(
				activity.getApplicationContext(), R.anim.xw_shake_x);
		try {
			// On one manufacturer's models whose name contains '3', long clicks are consumed by a
			// listener; elsewhere long click is disabled. Any failure here is swallowed so setup
			// continues.
			if (Build.MANUFACTURER.equals("xiaomi")
					&& Build.MODEL.contains("3")) {
				passwordInput
						.setOnLongClickListener(new ConsumeLongClickListener(
								this));
			} else {
				passwordInput.setLongClickable(false);
			}
		} catch (Exception e) {

		}

		// 密码键盘属性设置
		passwordInput.setEncrypt(true);
		passwordInput.setButtonPress(true);
		passwordInput.setMaxLength(20);
		passwordInput.setShowPassword(false);
		passwordInput.setWatchOutside(false);
		passwordInput
				.setPublicKey(0, AppConfig2.publicKeyModulus,
						AppConfig2.publicKeyModulusBackup);
		// Each typed character must be alphanumeric, and checkMatch later requires 6 to 20 of
		// them, which agrees with the 20-character limit above.
		passwordInput.setInputRegex("[0-9a-zA-Z]");
		passwordInput.setMatchRegex("[0-9a-zA-Z]{6,20}");
		passwordInput.initPassGuardKeyBoard();

		// 获取点击验证码图片的事件
		captchaView.setOnClickListener(new ResetClickListener(this));

		// 给输入框添加监听
		phoneInput.addTextChangedListener(new ClearButtonWatcher(this,
				clearPhoneView, phoneInput));

		passwordInput.addTextChangedListener(new ClearButtonWatcher(this,
				clearPasswordView, passwordInput));

		// 去除键盘内容的点击事件
		clearPhoneView.setOnClickListener(new ClearTextClickListener(this));

		clearPasswordView.setOnClickListener(new ClearKeyboardClickListener(
				this));

		registerButton.setOnClickListener(registerListener);

		loginButton.setOnClickListener(loginListener);

		forgotPasswordLink.setOnClickListener(forgotPasswordListener);

		// 设备的标示
		deviceDigest = AndroidUtil
				.getDeviceInfo(activity.getApplicationContext());

		// 保存用户输入的手机号
		loginPrefs = activity.getApplicationContext().getSharedPreferences(
				"LOGIN_INFOS", Context.MODE_PRIVATE);

		// Saving the number defaults to on. Only an 11-character saved number is shown, masked as
		// the first three digits, four stars and the last four, e.g. 13812345678 becomes
		// 138****5678; any other value leaves the field empty.
		if (loginPrefs.getBoolean("isSaveUserNo", true)) {
			savedUserNo = loginPrefs.getString("UserNos", "");
			String userNo = "";
			if (savedUserNo != null && !savedUserNo.equals("")
					&& savedUserNo.length() == 11) {
				userNo = savedUserNo.substring(0, 3) + "****"
						+ savedUserNo.substring(7, 11);
			}
			phoneInput.setText(userNo);
		}else{
			saveUserNoBox.setChecked(false);
		}

		// 点击手机号输入框-保存记录的手机号***清空
		phoneInput.setOnTouchListener(new ClearMaskedInputTouchListener(this));
		// 是否记住用户名的复选框的监听事件
		saveUserNoBox.setOnCheckedChangeListener(new SaveUserNoCheckListener(
				this));
	}

	/**
	 * Field initializers run before the constructor body, so these handlers and listeners are
	 * built with this before activity is assigned.
	 */
	final ResponseCallback resultCallback = new LoginCallback(this);

	RightFragment rightFragment;

	private LeftMenuFragment leftFragment;

	private final long retryDelay = 0L;
	private SharedPreferences ssidPrefs;

	private final Handler messageHandler = new LoginMessageHandler(this);

	public void setClearPhoneView(ImageView clearPhoneView) {
		this.clearPhoneView = clearPhoneView;
	}

	public void setRightFragment(RightFragment rightFragment) {
		this.rightFragment = rightFragment;
	}

	public void setForgotPasswordLink(TextView forgotPasswordLink) {
		this.forgotPasswordLink = forgotPasswordLink;
	}

	public void setLeftFragment(LeftMenuFragment leftFragment) {
		this.leftFragment = leftFragment;
	}

	public void setClearPasswordView(ImageView clearPasswordView) {
		this.clearPasswordView = clearPasswordView;
	}

	public void setCaptchaInput(EditText captchaInput) {
		this.captchaInput = captchaInput;
	}

	public void setCaptchaView(ImageView captchaView) {
		this.captchaView = captchaView;
	}

	public void setPhoneLayout(LinearLayout phoneLayout) {
		this.phoneLayout = phoneLayout;
	}

	public void setPasswordLayout(LinearLayout passwordLayout) {
		this.passwordLayout = passwordLayout;
	}

	public void setCaptchaLayout(LinearLayout captchaLayout) {
		this.captchaLayout = captchaLayout;
	}

	final Handler resultHandler = new ErrorMessageHandler(this);

	private final View.OnClickListener registerListener = new RegisterOnlineClickListener(
			this);

	private final View.OnClickListener forgotPasswordListener = new ForgotPasswordClickListener(
			this);

	private final View.OnClickListener loginListener = new LoginClickListener(this);

	Handler errorHandler = new RefreshHandler(this);

	Handler tipHandler = new ActivityMessageHandler(this);

	// ssid 记录的最大保存数量
	private final int maxSavedCount = 10;

	/**
	 * 组装登录报文, 加密后发送登录请求
	 */
	void sendLoginRequest(ResponseCallback callback) {
		JSONObject json = new JSONObject();
		try {
			// A fresh 16-character key is made for each request and is both kept in the static
			// yqKey and sent in the payload.
			yqKey = StringUtil.randomString(16);
			json.put("telephone", telephone);
			json.put("password", passwordInput.getOutput1());
			json.put("DeviceInfo",
					AndroidUtil.getDeviceJson(activity.getApplicationContext()));
			json.put("DeviceDigest", DigestUtil.digest(deviceDigest));
			json.put("DeviceType", AppConfig2.publicExponent);
			json.put("Platform", "android");
			json.put("TransId", "cmbc.ClientLoginNewOp");
			// The captcha text is sent only when its field is visible; otherwise the literal code
			// is sent.
			json.put("ImageCoder", captchaInput.isShown() ? captchaInput.getText()
					: "code");
			json.put("clientVersion",
					AndroidUtil.getAppVersionName(activity.getApplicationContext()));
			json.put("CmbcOtpCheck", "0");
			json.put("YQKEY", yqKey);
			// Debug builds report appId and versionType 1, and all other builds report 2.
			if (AppConfig2.debugMode) {
				json.put("appId", "1");
				json.put("versionType", "1");
			} else {
				json.put("appId", "2");
				json.put("versionType", "2");
			}
			json.put("VerifyCode",
					SignatureUtil.getSignatureHash(activity.getApplicationContext()));
			json.put("DeviceModel", Build.MANUFACTURER + Build.MODEL);
			json.put("ostype", "Android");
			LocationInfo location = LocationUtil.getInstance(activity)
					.getLocationInfo();
			// Coordinates, push client id, MAC, network type, operator, SSID and IMSI are added
			// only when available, and empty values are left out of the JSON.
			if (location != null) {
				json.put("latitude", location.getLatitude());
				json.put("longitude", location.getLongitude());
			}
			json.put("deviceSysVersion", "android" + AndroidUtil.getOsVersion());
			String clientId = PushManager.getInstance().getClientId();
			if (!TextUtils.isEmpty(clientId)) {
				json.put("clientId1", clientId);
			}
			String mac = AndroidUtil.getMacAddress(activity);
			if (!TextUtils.isEmpty(mac)) {
				json.put("mobileMac", mac);
			}
			String osVersion = AndroidUtil.getOsVersion();
			AppLog.debug(logTag, "DeviceVersion:" + osVersion);
			if (!TextUtils.isEmpty(osVersion)) {
				json.put("DeviceVersion", AndroidUtil.getOsVersion());
			}
			String netType = AndroidUtil.getNetworkType(activity);
			if (!TextUtils.isEmpty(netType)) {
				json.put("netType", netType);
			}
			String isp = AndroidUtil.getSimOperatorName(activity);
			if (!TextUtils.isEmpty(isp)) {
				json.put("isp", isp);
			}
			String ssid = AndroidUtil.getWifiSsid(activity);
			if (!TextUtils.isEmpty(ssid)) {
				json.put("ssid", ssid);
			}
			int lac = AndroidUtil.getCellLac(activity);
			if (!TextUtils.isEmpty(String.valueOf(lac))) {
				json.put("lac", lac);
			}
			int cid = AndroidUtil.getCellId(activity);
			if (!TextUtils.isEmpty(String.valueOf(cid))) {
				json.put("cid", cid);
			}
			String imsi = AndroidUtil.getSubscriberId(activity);
			if (!TextUtils.isEmpty(imsi)) {
				json.put("imsi", imsi);
			}
			json.put("nfcAvailable", NfcSupport.isNfcAvailable(activity) ? "1" : "0");
			UserSession.getInstance().setLoginChannel(AppConfig2.loginChannel);
			CookieSyncManager.createInstance(activity.getApplicationContext());
			// The whole JSON text is encrypted as one string, and ClientCommHandler, bound to
			// loginThread's looper, is given the encrypted text and the callback and then
			// triggered with empty message 1.
			String encrypted = Encryptor.getInstance(activity).encrypt(
					json.toString());
			new ClientCommHandler(encrypted, callback, NetUtil.getHttpClient(),
					loginThread.getLooper()).sendEmptyMessage(1);
		} catch (JSONException e) {
			// Each failure shows the login-failed text with error tag 002 and its own code: 100011
			// for JSON, 100013 for encoding, 100016 for block size and 100017 for padding. No
			// request is sent in these cases.
			DialogUtil.showMessage(activity, activity.getResources()
					.getString(R.string.login_failed) + ErrorMessages.formatErrorTag("002", 100011));
		} catch (UnsupportedEncodingException e) {
			DialogUtil.showMessage(activity, activity.getResources()
					.getString(R.string.login_failed) + ErrorMessages.formatErrorTag("002", 100013));
		} catch (IllegalBlockSizeException e) {
			DialogUtil.showMessage(activity, activity.getResources()
					.getString(R.string.login_failed) + ErrorMessages.formatErrorTag("002", 100016));
		} catch (BadPaddingException e) {
			DialogUtil.showMessage(activity, activity.getResources()
					.getString(R.string.login_failed) + ErrorMessages.formatErrorTag("002", 100017));
		}
	}

	void postAlertHelper(String message) {
		uiHandler.post(new ShowAlertHelperRunnable(this, message));
	}

	void postAlert(String message) {
		uiHandler.post(new ShowAlertRunnable(this, message));
	}

	/**
	 * Opens the account screen through its intent action with the URL in action_url, with
	 * transition animations turned off.
	 */
	void openAccountPage(String url) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("action_url", url);
		intent.putExtras(bundle);
		intent.setAction("cn.com.landania.mbank.xw.action.account");
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * 登录失败后在界面线程显示验证码面板（并刷新验证码）
	 */
	void postLoginUiUpdate() {
		uiHandler.post(new ShowPasswordPanelRunnable(this));
	}

	/**
	 * 向SsidPrefs 保存记录
	 */
	public void saveSsidRecord() {
		String ssid = AndroidUtil.getWifiSsid(this.activity
				.getApplicationContext());
		// Nothing is saved without a Wi-Fi SSID or when the SSID contains unknow.
		if (StringUtil.isEmpty(ssid) || ssid.contains("unknow")) {
			return;
		}
		String bssid = AndroidUtil.getWifiBssid(this.activity
				.getApplicationContext());
		String string = "";
		try {
			String version = userSession.getAppVersion();
			if (StringUtil.isEmpty(version)) {
				// A missing app version falls back to a fixed default so the record still gets a
				// number.
				version = "20140505";
			}
			string = URLEncoder.encode(version, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String appVersion = "";
		// Only digits are kept before the value is parsed as a long, e.g. "20140505" stays
		// 20140505 and "2.94" becomes 294.
		if (string.length() > 0) {
			for (int i = 0; i < string.length(); i++) {
				String string2 = string.charAt(i) + "";
				if (string2.matches("[0-9]")) {
					appVersion += string2;
				}
			}
		}
		long lAppVersion = Long.valueOf(appVersion);
		// Records have the form ssid__bssid__version, e.g. Home__b1__294 for an app version of
		// 2.94.
		String ssidValue = ssid + "__" + bssid + "__" + lAppVersion;
		ssidPrefs = activity.getApplicationContext().getSharedPreferences(
				"ssid", Context.MODE_PRIVATE);

		Set<String> ssidSet = StringSetPrefs.getStringSet(ssidPrefs, "key",
				null);
		if (ssidSet == null) {
			ssidSet = new HashSet<String>();
		}
		// 检查ssid在缓存中是否有 匹配的记录
		SharedPreferences.Editor edit = ssidPrefs.edit();

		String matchSsid = "";
		boolean newestSsid = false;
		// Matching uses the SSID prefix alone, so a record from another access point with the same
		// SSID counts as a match.
		for (Object object : ssidSet) {
			String value = object.toString();
			if (value.startsWith(ssid + "__")) {
				matchSsid = value;
				newestSsid = true;
				break;
			}
		}

		boolean shouldAdd = false;
		// A matched record is replaced. A new network is added while fewer than ten records exist;
		// otherwise the entry with the lowest third field is evicted first to make room.
		if (newestSsid) {// 如果存在记录 将其替换
			ssidSet.remove(matchSsid);
			shouldAdd = true;
		} else if (ssidSet.size() < maxSavedCount) {// 如果不存在记录 而且总长度未达到最大值
													// 添加记录
			if (!newestSsid) {
				shouldAdd = true;
			}
		} else {// 如果不存在记录 而且总长度达到 最大值则 移除最古老的记录
			removeOldestEntry(ssidSet);
			shouldAdd = true;
		}
		if (shouldAdd) {
			ssidSet.add(ssidValue);
		}
		// The set is written back under key through the editor from the same preferences.
		StringSetPrefs.putStringSet(edit, "key", ssidSet);
	}

	/**
	 * 从ssidSet 中移除第三段数值最小的记录项
	 * 
	 * @param ssidSet
	 */
	private void removeOldestEntry(Set<String> ssidSet) {
		// Scans every record and keeps the one whose third '__' field parses to the smallest
		// number, e.g. given versions 294 and 20140505 it removes the 294 record. Zero marks that
		// no candidate has been found yet, and a non-numeric field is logged and skipped.
		long earliest = 0;
		String matchSsid = "";
		for (Object object : ssidSet) {
			String value = object.toString();
			try {
				String[] strings = value.split("__");
				if (strings != null && strings.length > 1) {
					String timeInMilis = strings[2];
					final long lTimeInMilis = Long.valueOf(timeInMilis);
					if (earliest == 0) {
						earliest = lTimeInMilis;
						matchSsid = value;
					} else {
						if (earliest > lTimeInMilis) {
							earliest = lTimeInMilis;
							matchSsid = value;
						}
					}
				}
			} catch (NumberFormatException e) {
				AppLog.error(logTag, e.getMessage(), e);
			}
		}
		ssidSet.remove(matchSsid);
	}

	/**
	 * 获取加密随机码
	 */
	protected void fetchCipherKey() {
		// Each call starts a new CipherKeyThread, and the result arrives later as a message on
		// resultHandler.
		new CipherKeyThread(this).start();
	}

	/**
	 * 查询积分的信息
	 */
	public void queryUserPoints() {
		// Runs synchronously: the custId placeholder in the points URL is filled from the session,
		// and the response is fetched on the calling thread. A blank response is ignored,
		// accumubal and name each update the session only when present, and a JSON error is only
		// printed.
		UserSession userSession = UserSession.getInstance();
		String url = UrlManager.getUrl("queryUserPointName");
		url = url.replace("@custId", userSession.getCustId());
		AppLog.info(logTag, "查询积分的url:" + url);
		String response = XmlParser.fetchString(url);
		AppLog.info(logTag, "查询积分的结果:" + response);
		if (!StringUtils.isBlank(response)) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				if (jsonObject.has("accumubal")) {
					userSession.setPoints(jsonObject.getString("accumubal"));
				}
				if (jsonObject.has("name")) {
					userSession.setCustName(jsonObject.getString("name"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

}
