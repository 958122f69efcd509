/*
 * Connects a web page's scripts to native banking features. The @JavascriptInterface methods are
 * called by page script on the WebView's bridge thread; most move to the UI thread through
 * act.runOnUiThread or mHandler before touching views, then reply by loading
 * "javascript:<callback>('<result>')" into webView. Navigation requests share one pattern: a
 * target URL is stored in a UrlManager map under a key, that key becomes the UserSession select
 * tag, and then either the page loads now (when logged in) or loginPopRunnable opens login, after
 * which gotoMBank dispatches on the tag. Native keypads and password keyboards are inflated once,
 * attached to the WindowManager, and afterwards only shown or hidden, with boolean flags recording
 * which views are attached. The most recent instance is kept in a static for getInstance, and
 * setWebkitView must be called before any method that loads through webkitView.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.nfc.NfcAdapter;
import android.nfc.cardemulation.CardEmulation;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.cmbc.passguard.PassGuardEdit;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.CustomImgAlertActivity;
import cn.com.landania.mbank.activity.DataStrip;
import cn.com.landania.mbank.activity.GaoDeMapActivity;
import cn.com.landania.mbank.activity.LoginController;
import cn.com.landania.mbank.activity.PicForDonationActivity;
import cn.com.landania.mbank.activity.ShareMenuActivity;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.account.CreditCardWebActivity;
import cn.com.landania.mbank.activity.account.MBankAccount;
import cn.com.landania.mbank.activity.account.WebViewActivity;
import cn.com.landania.mbank.activity.creditcard.XinYongKa;
import cn.com.landania.mbank.activity.node.NodeCityChoiceActivity;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.electicorder.ShowImgActivity;
import cn.com.landania.mbank.hce.HceClient;
import cn.com.landania.mbank.keyboard.PassguardKeyboardAct;
import cn.com.landania.mbank.keyboard.PassguardKeyboardActDS;
import cn.com.landania.mbank.nfc.NFCActivity;
import cn.com.landania.mbank.nfc.NfcSupport;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.push.PushManager;
import cn.com.landania.mbank.cache.AnalyticsHelper;
import cn.com.landania.mbank.xw.hce.ApduService;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.IntoMapMsgBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.image.loader.AsyncImageLoader;
import cn.com.brinevik.mbank.pad.ContentPad;
import cn.com.brinevik.mbank.pad.DigitKeyPad;
import cn.com.brinevik.mbank.pad.PasswordKeyPad;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.ImagePicker;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.util.StringUtil;
import cn.com.brinevik.mbank.util.crypto.AesCipher;
import cn.com.brinevik.mbank.util.crypto.KeyDigest;
import cn.com.brinevik.mbank.util.crypto.StringEncryptor;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.views.WebKitView;
import cn.com.brinevik.mbank.xml.XmlParser;

import com.cfca.mobile.sipcryptor.CodeException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SysClientJsImpl {
	/**
	 * Request code for the contact picker started by getContact. It differs from the 101 used for
	 * every NFCActivity launch and from the 0 and 10002 used elsewhere, so the hosting activity
	 * can tell the results apart.
	 */
	private static final int CONTACT_REQUEST_CODE = 2;
	public WebView webView;
	/**
	 * Overwritten by every constructor call, so getInstance returns the most recently built
	 * bridge, or null before any has been built.
	 */
	private static SysClientJsImpl scji = null;
	String tag = "SysClientJsImpl"; // log记录

	WebKitView webkitView;
	LinearLayout titleBarLayout;
	/**
	 * A Handler built with no arguments binds to the looper of the thread that constructs this
	 * object. encryptData, encryptMsg and useCall post to it, so their work runs on that thread
	 * rather than on the bridge thread.
	 */
	private Handler mHandler = new Handler();
	View view;
	View digitview;
	View contextview, passwdview, callNumview;
	View jianpanview;
	WindowManager windowmanager;
	Context ctx;
	YTActivity act;
	/**
	 * True while the fake title bar from showFakeTitleBar counts as shown; hideDigitPad reads it
	 * together with istmep to decide whether a hide request is honoured.
	 */
	boolean isShow = false;

	TitleBarView titleBarView = null;

	/**
	 * Set by gotoFundIndex for three specific fund result pages and cleared there after the extra
	 * finish it triggers.
	 */
	public static boolean isProgress = false;
	/**
	 * 是否需要返回列表
	 */
	public static boolean isNeedFinishJsp = false;
	/**
	 * Only ever set to true in this class, by receiveLayerIdentify (status "1") and
	 * toClientInterface (functionId "1001").
	 */
	public static boolean isShowChouJiang = false;
	/**
	 * Holds the marker "yinXiaoQuHuoDong" set by toLoginCommon; gotoMBank consumes and nulls it,
	 * routing that single navigation through loadMessageForNew.
	 */
	public static String isYXHD_Login = null;
	boolean iscontextLoad = false;
	/**
	 * isshowjianpan1 and isshowjianpan2 record whether jianpanview and digitview are attached to
	 * the window. closeKeyBoard removes a view only when its flag is set, because WindowManager
	 * rejects removing a view that is not attached.
	 */
	private boolean isshowjianpan1 = false;
	private boolean isshowjianpan2 = false;
	/**
	 * callNumcallback is shared by showAddDialog, showAddDigitDialog and showPassguardDS, so the
	 * most recent of those calls decides which JS function gets the next keyboard result.
	 */
	String passwdtcallback;
	String callNumcallback;
	/**
	 * Callback name for the older inline password keyboards (showAddDialogOld and
	 * showAddDigitDialogOld); their submit and cancel buttons both reply through it.
	 */
	String callBack;
	String upPayCallbackFun;
	/**
	 * 存放密码键盘对象
	 */
	public Map mPassGuardMap = new HashMap();

	/**
	 * JS function name taken from selectedCallBack in chooseDateForWebSite, kept on the instance
	 * for the date picker's confirm path.
	 */
	String callback;

	/**
	 * editTextpassword belongs to the digit-only keyboard in digitview; editTextpassword1 belongs
	 * to the alphanumeric keyboard in jianpanview. Each old dialog refuses to open while the other
	 * one's keyboard is showing.
	 */
	PassGuardEdit editTextpassword, editTextpassword1;
	/**
	 * isLoad records that the fake title bar view has been added to the window. Later shows only
	 * change its visibility, since adding an already attached view to a WindowManager fails.
	 */
	boolean isLoad = false;
	/**
	 * Toggle that hideDigitPad flips when the pad is not marked shown, so that alternate non-JS
	 * hide requests are ignored; showFakeTitleBar resets it to false.
	 */
	boolean istmep = false;
	ContentPad contentPad;
	/**
	 * Guard used by moreCreditCard and myBanCard: it is raised to 1 on entry and reset to 0 after
	 * the intent is started, and a call that arrives while it is positive does nothing.
	 */
	private int reentryGuard;
	boolean ispasswdLoad = false;
	boolean iscallNumLoad = false;
	DigitKeyPad digitKeyPad;
	PasswordKeyPad passwordKeyPad;
	PasswordKeyPad callNumdpk;
	String messageJSON = null;
	public Map phoneMap = new HashMap();
	String photoName = "";
	/**
	 * Index of the checked row in dialogChoice, with -1 meaning none. It survives between dialogs,
	 * so a new list opens with the previous choice pre-checked, and the positive button checks it
	 * against the current list size.
	 */
	int selectedId = -1;

	/**
	 * Callback names saved when an NFC flow starts. JS reads them back through the matching
	 * getters after NFCActivity returns.
	 */
	private String mGetCardAuthInfoCallBack;
	private String mGetCardAuthInfoAmountCallBack;
	private String mNFCGetCardNumberCallBack;
	private String mNFCGetCardNumberAccountCallBack;

	// 首页有新消息时加载不同颜色铃铛的接口
	public Handler new_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj carries the image URL. what 1 places it on the right button and what 2 on
			// the far-right button, and the value "1" or null is ignored so no image is loaded.
			String str = (String) msg.obj;
			if (null != str && !str.equals("1")) {
				if (1 == msg.what) {
					showButtonImg(str, titleBarView, str, true);
				} else if (2 == msg.what) {
					showButtonImg(str, titleBarView, str, false);
				}
			}
		}
	};

	/**
	 * Receives what 2 from getCustomImage (a map with the fetched result and the callback) and
	 * what 20 from MerCherThread (the raw merchant login response).
	 */
	Handler handler = new BridgeHandler(this);

	/**
	 * Stores the views and activity and publishes this instance to the static used by getInstance.
	 * webkitView is not set here, so setWebkitView must follow before any method that loads
	 * through it.
	 */
	public SysClientJsImpl(LinearLayout titleBarLayout, YTActivity act, Context ctx, WebView webView) {
		this.ctx = ctx;
		this.titleBarLayout = titleBarLayout;
		this.webView = webView;
		this.act = act;
		scji = this;
	}

	/**
	 * 将cardNumbers字符串转换成list
	 * @param cardNumbers 以"|"分隔的卡号
	 * @return 返回list
	 */
	private ArrayList changToList(String cardNumbers) {
		// Splits on "|" by repeated indexOf and substring. "A|B|C" gives [A, B, C], "A||B" keeps
		// an empty middle entry ["A", "", "B"], a trailing "A|" gives ["A"] because the empty
		// remainder ends the loop, and null or "" gives an empty list.
		ArrayList<String> list = new ArrayList<String>();
		String cardNo = "";
		if (!TextUtils.isEmpty(cardNumbers)) {
			int index = 0;
			while (-1 != index) {
				if (TextUtils.isEmpty(cardNumbers)) {
					index = -1;
					break;
				}
				index = cardNumbers.indexOf("|");
				if (index < 0) {
					list.add(cardNumbers);
					return list;
				}
				cardNo = cardNumbers.substring(0, index);
				list.add(cardNo);
				cardNumbers = cardNumbers.substring(index + 1);
			}
		}
		return list;
	}

	/**
	 * 将 key=value&key=value 形式的参数转换为json
	 */
	private JSONObject formatParamToJson(String param) {
		// Each pair is split on the first "=" only, so "a=1&b=x=y&c" becomes {"a":"1","b":"x=y"}.
		// "c" is dropped because it has no value, a repeated key keeps its last value, and every
		// value stays a JSON string. A null param throws, so callers pass only a non-empty query
		// part.
		String[] params = param.split("&");
		AppLog.d(tag, "param用&split后个数为" + params.length);
		JSONObject json = new JSONObject();
		for (String pair : params) {
			String[] keyValue = pair.split("=", 2);
			if (keyValue != null && keyValue.length > 1) {
				String key = keyValue[0];
				String value = keyValue[1];
				AppLog.d(tag, "解析的参数key:" + key + ",value:" + value);
				try {
					json.put(key, value);
				} catch (JSONException e) {
					AppLog.d(tag, "formatParamToJson cpt_func_ json e:" + e);
				}
			}
		}
		return json;
	}

	/**
	 * 根据uri获取图片的路径
	 */
	private String getFilePathByContentResolver(Context context, Uri uri) {
		// Returns null for a null uri or when the query does not give exactly one row. A null
		// cursor raises IllegalArgumentException instead. The path comes from the MediaStore DATA
		// column, and the cursor is closed in the finally block whatever happens.
		if (null == uri) {
			return null;
		}
		Cursor c = context.getContentResolver().query(uri, null, null, null, null);
		String filePath = null;
		if (null == c) {
			throw new IllegalArgumentException("Query on " + uri + " returns null result.");
		}
		try {
			if ((c.getCount() != 1) || !c.moveToFirst()) {
			} else {
				filePath = c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
		} finally {
			c.close();
		}
		return filePath;
	}

	/**
	 * Finds every run of letters or digits followed by one of the listed suffixes in the current
	 * page's host; the "." inside "com.cn" is unescaped and matches any character. For
	 * "m.example.com.cn" the only match is "example.com.cn". Matches are joined through
	 * List.toString with the brackets cut off, so several matches come out comma separated, and
	 * with none the result is "" and the full host is returned instead.
	 */
	final String getHostName() {
		String host = Uri.parse(webView.getUrl()).getHost();
		Matcher matcher = Pattern.compile("[0-9a-zA-Z]+((\\.com.cn)|(\\.cn)|(\\.org)|(\\.net)|(\\.edu)|(\\.com))")
				.matcher(host);
		List list = new ArrayList();
		while (matcher.find()) {
			list.add(matcher.group());
		}
		String listStr = list.toString();
		String hostName = listStr.substring(1, listStr.length() - 1);
		return !TextUtils.isEmpty(hostName) ? hostName : host;
	}

	/**
	 * Returns the most recently constructed bridge, or null if none has been built yet.
	 */
	public static SysClientJsImpl getInstance() {
		return scji;
	}

	/**
	 * Produces the reply format used by the HCE checks, for example errorCode 10016 gives
	 * {"errorcode":"10016","errormsg":"HCE_NOT_SUPPORT"}. The code is sent as a string, and "" is
	 * returned if JSON building fails.
	 */
	private String getJsonStr(int errorCode, String errorMsg) {
		JSONObject json = new JSONObject();
		try {
			json.put("errorcode", "" + errorCode);
			json.put("errormsg", errorMsg);
		} catch (JSONException e) {
			e.printStackTrace();
			return "";
		}
		return json.toString();
	}

	/**
	 * Infers read access by querying contacts rather than by checking the permission. It returns
	 * true only when at least one row comes back, so a permitted device with no contacts also
	 * yields false, and any exception such as a SecurityException yields false.
	 */
	final boolean hasReadContactAuthorization(Activity activity) {
		try {
			Cursor cursor = activity.getContentResolver()
					.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
			boolean hasContact = cursor != null && cursor.moveToFirst();
			if (cursor != null) {
				cursor.close();
			}
			if (hasContact) {
				AppLog.d(tag, "hasReadContactAuthorization true");
				return true;
			}
			AppLog.d(tag, "hasReadContactAuthorization false");
		} catch (Exception e) {
			AppLog.e(tag, e.getMessage());
		}
		return false;
	}

	/**
	 * Blocking request, run by toJiFenMerchent on a worker thread. Only a non-blank result stores
	 * userInfo and restarts the home action on the points-market index with the title hidden and
	 * act finished; a blank result starts nothing.
	 */
	final void jifenQuery() {
		UserSession userSession = UserSession.getInstance();
		String url = UrlManager.getUrl("queryUserPointName");
		AppLog.i(tag, "登录界面:content" + url);
		String result = XmlParser.request(url);
		AppLog.i(tag, "登录界面:content" + result);
		if (StringUtils.isNotBlank(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("userInfo")) {
					userSession.setUserInfo(json.getString("userInfo"));
				}
			} catch (JSONException e) {
				AppLog.d(tag, e.getMessage(), e);
			}
			Bundle bundle = new Bundle();
			bundle.putString("action_url", null);
			bundle.putString("load_url", "INTEGRATION_MARKET_INDEX");
			bundle.putBoolean("isNotShowTitle", true);
			bundle.putString("busiId", "1004");
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.action.home");
			intent.putExtras(bundle);
			act.startActivity(intent);
			act.overridePendingTransition(0, 0);
			act.finish();
		}
	}

	/**
	 * Shows the loading dialog, fires messageUrl on a worker thread and discards its response,
	 * then on the UI thread dismisses the dialog and loads the page mapped to selectTag. The
	 * request therefore completes before the target page loads.
	 */
	private void loadMessageForNew(final String selectTag, final String messageUrl) {
		showProgressDlg(act);
		new Thread() {
			@Override
			public void run() {
				XmlParser.request(messageUrl);
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						act.dismissLoading();
						webkitView.loadUrl(UrlManager.getUrl(selectTag), "");
					}
				});
			}
		}.start();
	}

	/**
	 * Posts to the UI thread a restart of the home action whose load_url is the given key or URL,
	 * with no transition animation, and then finishes act. Login flows use it to land on their
	 * redirect target.
	 */
	private void runOnUIGotoMbank(final String loadUrl) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Bundle bundle = new Bundle();
				bundle.putString("load_url", loadUrl);
				Intent intent = new Intent();
				intent.setAction("cn.com.landania.mbank.xw.action.home");
				intent.putExtras(bundle);
				act.startActivity(intent);
				act.overridePendingTransition(0, 0);
				act.finish();
			}
		});
	}

	final String sendHttpFormRequest(String url, List params) {
		UserSession.getInstance();
		String result = NetUtil.sendFormRequest(url, params, (List) UserSession.getCookies().get(AppConfig2.wangpiaoUrl));
		AppLog.d(tag, "网票网返回的结果:" + result);
		if (StringUtils.isNotBlank(result)) {
			String[] results = result.trim().split("\\|");
			if (results != null && results.length > 1 && "success".equals(results[0])) {
				AppLog.d(tag, "网票网返回的状态:" + results[0] + ",返回的url:" + results[1]);
				return results[1];
			}
		}
		return null;
	}

	/**
	 * 支付宝信用卡还款接口，弹出手机银行键盘。
	 */
	final void showAccountKeyboard(final String encrypData) {
		// Posts ShowAccountKeyboardTask with the encrypted data to the UI thread.
		act.runOnUiThread(new ShowAccountKeyboardTask(this, encrypData));
	}

	/**
	 * 显示按钮图片
	 * @param url 加载图片的url
	 * @param position true 标题栏右上角 false 标题栏左上角
	 */
	final void showButtonImg(String url, final TitleBarView titleBarView, final String pushImgCount,
			final boolean position) {
		// loadImage either returns a cached drawable at once or returns null and delivers it later
		// through TitleImageCallback. Only the immediate case is applied here: position true sets
		// the right background and false sets the far-right background.
		AsyncImageLoader asyncImageLoader = AsyncImageLoader.getInstance();
		Drawable imageUrl = asyncImageLoader.loadImage(url,
				new TitleImageCallback(this, position, titleBarView, pushImgCount));
		if (imageUrl != null) {
			if (true == position) {
				titleBarView.setRightBackground(imageUrl);
			} else {
				titleBarView.setFarRightBackground(imageUrl);
			}
		}
	}

	/**
	 * The first call attaches callNumview to the window and sets iscallNumLoad; later calls only
	 * make it visible again. callNumview must already be inflated, as showCallNumFunOld does.
	 */
	final void showCallNumView() {
		AppLog.d(tag, "iscallNumLoad:" + iscallNumLoad);
		if (iscallNumLoad) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					callNumview.setVisibility(View.VISIBLE);
				}
			});
		} else {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					iscallNumLoad = true;
					addToWindow(callNumview);
				}
			});
		}
	}

	/**
	 * 展示金额 数字键盘
	 */
	private void showContextPad(final String contextPadConfig) {
		// Same attach-once pattern as the call-number pad, but contentPad.showButtons is applied
		// with the new config on every call before the view becomes visible.
		AppLog.i(tag, "iscontextLoad:" + iscontextLoad);
		if (iscontextLoad) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					contentPad.showButtons(contextPadConfig);
					contextview.setVisibility(View.VISIBLE);
				}
			});
		} else {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					iscontextLoad = true;
					contentPad.showButtons(contextPadConfig);
					addToWindow(contextview);
				}
			});
		}
	}

	/**
	 * Marks the pad as shown and resets istmep so the next hideDigitPad call is honoured. It then
	 * attaches the fake title bar view on first use and only re-shows it afterwards.
	 */
	final void showFakeTitleBar() {
		isShow = true;
		istmep = false;
		if (isLoad) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					view.setVisibility(View.VISIBLE);
				}
			});
		} else {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					isLoad = true;
					addToWindow(view);
				}
			});
		}
		AppLog.i("SysClient", "showFakeTitleBar end");
	}

	/**
	 * Publishes the digit keyboard's edit field through AppConfig2, starts its keyboard and
	 * attaches digitview as a full-screen, non-focusable bottom panel. isshowjianpan2 is set only
	 * if the add succeeds; any exception is logged and leaves the flag false.
	 */
	private void showPWdPadView() {
		AppConfig2.secondPassGuardEdit = editTextpassword;
		try {
			editTextpassword.StartPassGuardKeyBoard();
			editTextpassword.StartPassGuardKeyBoard();
			windowmanager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.RGBA_8888);
			params.gravity = Gravity.BOTTOM;
			windowmanager.addView(digitview, params);
			isshowjianpan2 = true;
		} catch (Exception e) {
			AppLog.d(tag, "弹出异常", e);
		}
	}

	/**
	 * Alphanumeric counterpart of showPWdPadView for jianpanview. Here the keyboard start is
	 * outside the try block, so only the window attach is guarded, and isshowjianpan1 is set after
	 * a successful add.
	 */
	private void showPWdPadView1() {
		AppConfig2.passGuardEdit = editTextpassword1;
		editTextpassword1.StartPassGuardKeyBoard();
		try {
			windowmanager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
			WindowManager.LayoutParams params = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
					PixelFormat.RGBA_8888);
			params.gravity = Gravity.BOTTOM;
			windowmanager.addView(jianpanview, params);
			isshowjianpan1 = true;
		} catch (Exception e) {
			AppLog.d(tag, "弹出异常", e);
		}
	}

	/**
	 * Unlike the other show helpers, ispasswdLoad is set on the calling thread before the attach
	 * is posted, so a second call arriving before the UI thread runs posts a visibility change
	 * instead of a second add.
	 */
	final void showPassWdPadView() {
		AppLog.d(tag, "ispasswdload:" + ispasswdLoad);
		if (ispasswdLoad) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					passwdview.setVisibility(View.VISIBLE);
				}
			});
		} else {
			ispasswdLoad = true;
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					addToWindow(passwdview);
				}
			});
		}
	}

	/**
	 * Logs the JSON and posts ShowPlainNumKeyboardTask to the UI thread.
	 */
	final void showPlainNumKeyborad(final String json) {
		AppLog.i(tag, "showPlainNumKeyborad:" + json);
		act.runOnUiThread(new ShowPlainNumKeyboardTask(this, json));
	}

	/**
	 * Wraps showLoading in a UI-thread post so it can be called from the bridge or a worker
	 * thread.
	 */
	private void showProgressDlg(final YTActivity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.showLoading();
			}
		});
	}

	/**
	 * Builds an ACTION_VIEW intent for the URL and asks the user first. StartActivityCallback
	 * receives the intent for the confirm button.
	 */
	final void startBrowser(String url) {
		Uri uri = Uri.parse(url);
		final Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		String openMsg = "打开" + url;
		String message = "退出手机银行," + openMsg + "?";
		cn.com.landania.mbank.cache.DialogUtil.showConfirmDialog(act, message, new StartActivityCallback(this, intent));
	}

	/**
	 * Parameters are parsed only when the string contains "&", so a single "k=v" sends an empty
	 * list. Each pair is split on every "=", so "a=x=y" sends a value of "x". The first request
	 * runs on the calling thread; if it yields no URL, one retry runs on a worker thread and a
	 * second failure loads nothing.
	 */
	private void toLoadWPWJsp(final String url, String param) {
		AppLog.d(tag, "加载网票网的url:" + url);
		AppLog.d(tag, "加载网票网的参数:" + param);
		final List list = new ArrayList();
		if (param.contains("&")) {
			String[] params = param.split("&");
			for (String pair : params) {
				String[] keyValue = pair.split("=");
				if (keyValue != null && keyValue.length > 1) {
					String key = keyValue[0];
					String value = keyValue[1];
					AppLog.d(tag, "解析的参数key:" + key + ",value:" + value);
					list.add(new BasicNameValuePair(key, value));
				}
			}
		}
		String responseUrl = sendHttpFormRequest(url, list);
		if (StringUtils.isNotBlank(responseUrl)) {
			webkitView.loadUrl(responseUrl, "");
		} else {
			new Thread() {
				@Override
				public void run() {
					final String retryUrl = sendHttpFormRequest(url, list);
					if (StringUtils.isNotBlank(retryUrl)) {
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								webkitView.loadUrl(retryUrl, "");
							}
						});
					}
				}
			}.start();
		}
	}

	/**
	 * 以全局窗口方式显示键盘布局
	 */
	private void addToWindow(View keyView) {
		// Window parameters: MATCH_PARENT in both directions, FLAG_NOT_FOCUSABLE so the panel does
		// not take input focus away from the page, RGBA_8888 for a translucent background, and
		// gravity BOTTOM. Adding a view that is already attached fails, which is why every caller
		// keeps a load flag.
		windowmanager = (WindowManager) act.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_PANEL, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.RGBA_8888);
		params.gravity = Gravity.BOTTOM;
		windowmanager.addView(keyView, params);
	}

	/**
	 * 打开登录：登录框在右侧菜单里（act.toLogin），没有 loginPopView 页面
	 */
	private Runnable loginPopRunnable() {
		// Callers first store the target under a UrlManager key and set it as the session select
		// tag, then post this task to the UI thread.
		return new ToLoginTask(this);
	}

	/**
	 * 退出手机银行打开外部链接, 参数为 {jumpUrl}
	 */
	@JavascriptInterface
	public void JumpOut(final String jsonStr) {
		// The JSON is handed to OpenBrowserTask on the UI thread.
		act.runOnUiThread(new OpenBrowserTask(this, jsonStr));
	}

	/**
	 * nfc可用性判断, 参数为 {NFCAvailableCallBack}
	 */
	@JavascriptInterface
	public void NFCAvailable(final String jsonStr) {
		// Answers the page's NFCAvailableCallBack through NfcStatusTask on the UI thread.
		act.runOnUiThread(new NfcStatusTask(this, jsonStr));
	}

	/**
	 * Saves the callback name and starts NFCActivity with choice 1 under request code 101. The
	 * choices used here are 0 for auth info, 1 for card number, 2 for card number with account and
	 * 3 for auth info with amount. A missing key is logged and nothing starts.
	 */
	@JavascriptInterface
	public void NFCGetCardNumber(final String jsonStr) {
		try {
			mNFCGetCardNumberCallBack = new JSONObject(jsonStr).getString("NFCGetCardNumberCallBack");
			Intent intent = new Intent(act, NFCActivity.class);
			intent.putExtra("choice", 1);
			act.startActivityForResult(intent, 101);
		} catch (JSONException e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	/**
	 * Same as NFCGetCardNumber but with choice 2 and its own stored callback name.
	 */
	@JavascriptInterface
	public void NFCGetCardNumberWithAccount(final String jsonStr) {
		try {
			mNFCGetCardNumberAccountCallBack = new JSONObject(jsonStr).getString("NFCGetCardNumberAccountCallBack");
			Intent intent = new Intent(act, NFCActivity.class);
			intent.putExtra("choice", 2);
			act.startActivityForResult(intent, 101);
		} catch (JSONException e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	/**
	 * 提交激活卡信息/卡激活接口
	 */
	@JavascriptInterface
	public void activateCard(final String cardId, final String activationCode, final String userId,
			final String lukCallback, final String callback) {
		// All five arguments are forwarded to ActivateCardTask on the UI thread.
		act.runOnUiThread(new ActivateCardTask(this, cardId, activationCode, userId, lukCallback, callback));
	}

	/**
	 * Restarts the home action with action_url chosen by login state ("zxyidenglu" when logged in,
	 * otherwise "zxweidenglu") and a null load_url. Unlike most navigations here, act is not
	 * finished.
	 */
	@JavascriptInterface
	public void afreshWebview() {
		String actionUrl = UserSession.getInstance().isLoggedIn() ? "zxyidenglu" : "zxweidenglu";
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.action.home");
		Bundle bundle = new Bundle();
		bundle.putString("action_url", actionUrl);
		bundle.putString("load_url", null);
		intent.putExtras(bundle);
		act.startActivity(intent);
		act.overridePendingTransition(0, 0);
	}

	/**
	 * 外部应用向客户端申请激活码
	 */
	@JavascriptInterface
	public void applyActivationCode(final String cardNumber, final String userId, final String callback) {
		// Forwards the card number, user id and callback to CardQueryTask on the UI thread.
		act.runOnUiThread(new CardQueryTask(this, cardNumber, userId, callback));
	}

	/**
	 * 第三方应用向客户端申请卡
	 */
	@JavascriptInterface
	public void applyCard(final String message, final String callback) {
		// Forwards the request message and callback to HceApplyTask on the UI thread.
		act.runOnUiThread(new HceApplyTask(this, message, callback));
	}

	/**
	 * Posts the load to the UI thread; the URL is used exactly as given.
	 */
	@JavascriptInterface
	public void billurl(final String url) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webkitView.loadUrl(url, "");
			}
		});
	}

	/**
	 * 呼出拨打电话对话框 phoneNumber为电话号码
	 */
	@JavascriptInterface
	public void callPhone(final String phoneNumber) {
		// The dial intent and prompt text are built on the bridge thread; only the dialog is shown
		// on the UI thread. Dialing starts only when the user confirms, and cancel does nothing.
		final String message = "退出手机银行拨打" + phoneNumber + "?";
		AppLog.d(tag, "退出系统提示...");
		final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DialogUtil.show(new AlertDialog.Builder(act).setMessage(message).setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								act.startActivity(intent);
							}
						}).setNegativeButton("取消", null));
			}
		});
	}

	/**
	 * Returns true for any input without reading it.
	 */
	@JavascriptInterface
	public Boolean check(String json) {
		return true;
	}

	/**
	 * Below API 19, where CardEmulation first exists, it replies 10016. Otherwise, if ApduService
	 * is not the default payment service, it opens the system dialog for changing the default.
	 * When the service is already default no callback is made, and any exception replies 10016.
	 */
	@JavascriptInterface
	public void checkIsDefaultHCEApp(final String callback) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String jsonStr;
				if (AndroidUtil.getSdkVersion() < 19) {
					jsonStr = getJsonStr(10016, "HCE_NOT_SUPPORT");
					webView.loadUrl("javascript:" + callback + "('" + jsonStr + "')");
				} else {
					try {
						CardEmulation cardEmulation = CardEmulation.getInstance(NfcAdapter.getDefaultAdapter(act));
						ComponentName name = new ComponentName(act.getApplicationContext(),
								ApduService.class.getCanonicalName());
						if (!cardEmulation.isDefaultServiceForCategory(name, "payment")) {
							Intent intent = new Intent("android.nfc.cardemulation.action.ACTION_CHANGE_DEFAULT");
							intent.putExtra("category", "payment");
							intent.putExtra("component", name);
							act.startActivityForResult(intent, 0);
						}
					} catch (Exception e) {
						Log.e(tag, e.getMessage());
						jsonStr = getJsonStr(10016, "HCE_NOT_SUPPORT");
						webView.loadUrl("javascript:" + callback + "('" + jsonStr + "')");
					}
				}
			}
		});
	}

	/**
	 * 判断当前设备是否支持HCE
	 */
	@JavascriptInterface
	public void checkIsSupportHce(final String callback) {
		// Gives exactly one reply per call: 0 "HCE_SUPPORT" when the host card emulation feature
		// is present, and 10016 "HCE_NOT_SUPPORT" below API 19, when the feature is absent, or on
		// any exception.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String jsonStr;
				if (AndroidUtil.getSdkVersion() < 19) {
					jsonStr = getJsonStr(10016, "HCE_NOT_SUPPORT");
					webView.loadUrl("javascript:" + callback + "('" + jsonStr + "')");
				} else {
					try {
						PackageManager pm = act.getPackageManager();
						if (pm.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION)) {
							jsonStr = getJsonStr(0, "HCE_SUPPORT");
							webView.loadUrl("javascript:" + callback + "('" + jsonStr + "')");
						} else {
							jsonStr = getJsonStr(10016, "HCE_NOT_SUPPORT");
							webView.loadUrl("javascript:" + callback + "('" + jsonStr + "')");
						}
					} catch (Exception e) {
						Log.e(tag, e.getMessage());
						jsonStr = getJsonStr(10016, "HCE_NOT_SUPPORT");
						webView.loadUrl("javascript:" + callback + "('" + jsonStr + "')");
					}
				}
			}
		});
	}

	/**
	 * Expects {id, matchId, callback} and looks both ids up in mPassGuardMap. The reply is "1"
	 * only when both fields exist and inputEqualsWith reports a match; a missing field, a JSON
	 * error or a CodeException all reply "0".
	 */
	@JavascriptInterface
	public void checkPassWordSame(final String para) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String callBack = "";
				boolean isOK = false;
				try {
					JSONObject p = new JSONObject(para);
					String id = p.getString("id");
					String matchId = p.getString("matchId");
					callBack = p.getString("callback");
					PassGuardEdit targetPW = (PassGuardEdit) mPassGuardMap.get(id);
					PassGuardEdit matchPW = (PassGuardEdit) mPassGuardMap.get(matchId);
					if (null != targetPW && null != matchPW) {
						isOK = targetPW.inputEqualsWith(matchPW);
					}
				} catch (JSONException e) {
					AppLog.d(tag, e.getMessage(), e);
				} catch (CodeException e) {
					AppLog.d(tag, e.getMessage(), e);
				}
				webView.loadUrl("javascript:" + callBack + "('" + (isOK ? "1" : "0") + "')");
			}
		});
	}

	/**
	 * The whole message, not just the title, is passed on as an extra. SelectCityCallback keeps
	 * the parsed JSON, and it is registered statically on NodeCityChoiceActivity before the
	 * activity starts.
	 */
	@JavascriptInterface
	public void chooseCityForWebSite(String message) {
		try {
			final JSONObject json = new JSONObject(message);
			String title = json.getString("pickerTitle");
			Intent intent = new Intent(act, NodeCityChoiceActivity.class);
			intent.putExtra("title", title);
			intent.putExtra("message", message);
			NodeCityChoiceActivity.setConfirmCallback(new SelectCityCallback(this, json));
			act.startActivity(intent);
			act.overridePendingTransition(0, 0);
		} catch (JSONException e) {
			AppLog.e(tag, e.toString());
		}
	}

	/**
	 * Expects the picker settings nested under "message"; that inner object, not the whole
	 * payload, is sent as dateMsg. The callback name is stored in the callback field before the
	 * static confirm callback is registered.
	 */
	@JavascriptInterface
	public void chooseDateForWebSite(String message) {
		try {
			JSONObject jsonObject = new JSONObject(message).getJSONObject("message");
			callback = jsonObject.getString("selectedCallBack");
			String title = jsonObject.getString("pickerTitle");
			Intent intent = new Intent(act, DataStrip.class);
			Bundle bundle = new Bundle();
			bundle.putString("dateMsg", jsonObject.toString());
			bundle.putString("title", title);
			intent.putExtras(bundle);
			DataStrip.setConfirmCallback(new DateSelectCallback(this));
			act.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the system soft keyboard for whichever view has focus; with no focused view nothing
	 * happens.
	 */
	@JavascriptInterface
	public void clearKeyBoardSysImp() {
		InputMethodManager imm = (InputMethodManager) this.act.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = this.act.getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 集团统一登陆设置
	 */
	@JavascriptInterface
	public void clearSessionAndLogin(final String toUrl) {
		// Opens the login pop view with confirmType clearSessionAndLogin and records the
		// post-login target under INTEGRATION_MARKET_LOGIN, then sets that key as the select tag.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("action_url", "ToGotoLogin");
					bundle.putString("toUrl", toUrl);
					bundle.putString("confirmType", "clearSessionAndLogin");
					// A blank toUrl stores the key name "INTEGRATION_MARKET_INDEX" rather than a
					// resolved URL; any other toUrl is first resolved through UrlManager.getUrl.
					if (StringUtils.isBlank(toUrl)) {
						UrlManager.menuUrls.put("INTEGRATION_MARKET_LOGIN", "INTEGRATION_MARKET_INDEX");
					} else {
						UrlManager.menuUrls.put("INTEGRATION_MARKET_LOGIN", UrlManager.getUrl(toUrl));
					}
					UserSession.getInstance().setSelectTag("INTEGRATION_MARKET_LOGIN");
					intent.putExtras(bundle);
					intent.setAction("cn.com.landania.mbank.xw.action.loginMainPopView");
					act.startActivity(intent);
					act.overridePendingTransition(0, 0);
				} catch (Exception e) {
					AppLog.d(tag, "访问登录界面出错");
				}
			}
		});
	}

	/**
	 * Does nothing when no title bar is set or its left button is hidden.
	 */
	@JavascriptInterface
	public void clickLeftButton() {
		if (isLeftButtonVisible()) {
			// 模拟按钮的点击动作,提供到js页面调用.
			this.titleBarView.clickLeftButton();
		}
	}

	/**
	 * Returned synchronously to the calling script; CMBCAppType is "1" in debug mode and "2"
	 * otherwise.
	 */
	@JavascriptInterface
	public String clientInformation() {
		String sysVersion = Build.VERSION.RELEASE;
		String releaseVersion = AndroidUtil.getAppVersionName(act);
		String appType = AppConfig2.debugMode ? "1" : "2";
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("CMBCDeviceSysVersion", sysVersion);
			json.put("CMBCDeviceModel", "android");
			json.put("CMBCAppType", appType);
			json.put("CMBCReleaseVersion", releaseVersion);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * Returns early when the activity is gone or finishing. Each attached keyboard view is handled
	 * on its own: its flag is cleared before removeView, and both PassGuard keyboards are stopped
	 * if they are showing, so a failure in one block does not skip the other.
	 */
	@JavascriptInterface
	public void closeKeyBoard() {
		if (act == null || act.isFinishing()) {
			return;
		}
		if (isshowjianpan1 == true && jianpanview != null && windowmanager != null) {
			try {
				isshowjianpan1 = false;
				windowmanager.removeView(jianpanview);
				if (null != editTextpassword1 && editTextpassword1.isKeyBoardShowing()) {
					editTextpassword1.StopPassGuardKeyBoard();
				}
				if (null != editTextpassword && editTextpassword.isKeyBoardShowing()) {
					editTextpassword.StopPassGuardKeyBoard();
				}
			} catch (Exception e1) {
				AppLog.d(tag, e1.getMessage(), e1);
			}
		}
		if (isshowjianpan2 == true && digitview != null && windowmanager != null) {
			try {
				isshowjianpan2 = false;
				windowmanager.removeView(digitview);
				if (null != editTextpassword1 && editTextpassword1.isKeyBoardShowing()) {
					editTextpassword1.StopPassGuardKeyBoard();
				}
				if (null != editTextpassword && editTextpassword.isKeyBoardShowing()) {
					editTextpassword.StopPassGuardKeyBoard();
				}
			} catch (Exception e2) {
				AppLog.d(tag, e2.getMessage(), e2);
			}
		}
	}

	/**
	 * orderInfo is appended unchanged to the resolved exchange URL, so it must already carry its
	 * own query syntax.
	 */
	@JavascriptInterface
	public void commonMarketing(final String orderInfo) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webkitView.loadUrl(UrlManager.getUrl("exchange_pointlogic") + orderInfo, "");
			}
		});
	}

	@JavascriptInterface
	public void commonTipsJump(final String menuId) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				webkitView.loadUrl(UrlManager.getUrl(menuId), "");
			}
		});
	}

	/**
	 * The raw parameter string is passed to CustomImgAlertActivity under the key "JSON".
	 */
	@JavascriptInterface
	public void customImageAlert(final String param) {
		Intent intent = new Intent(act, CustomImgAlertActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("JSON", param);
		intent.putExtras(bundle);
		act.startActivity(intent);
	}

	/**
	 * Toggles only when the shop is currently a favourite, so this call can only remove it.
	 */
	@JavascriptInterface
	public void deleteMerchShopId(String shopId) {
		if (AndroidUtil.isFavoriteShop(act, shopId)) {
			AndroidUtil.toggleFavoriteShop(act, shopId);
		}
	}

	/**
	 * Expects {title, callback, message:[{cardNo}, ...]}. A parse error keeps whatever card
	 * numbers were read before it, and the dialog still opens.
	 */
	@JavascriptInterface
	public void dialogChoice(final String message) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final List list = new ArrayList();
				String title = "";
				String choiceCallback = "";
				try {
					JSONObject json = new JSONObject(message);
					title = json.getString("title");
					choiceCallback = json.getString("callback");
					JSONArray jsonArray = json.getJSONArray("message");
					for (int i = 0; i < jsonArray.length(); i++) {
						list.add(jsonArray.getJSONObject(i).getString("cardNo"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				final String callbackName = choiceCallback;
				AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
				builder.setTitle(title);
				builder.setIcon(android.R.drawable.ic_dialog_info);
				// Row taps only record the index in selectedId; nothing is sent until the confirm
				// button is pressed.
				builder.setSingleChoiceItems((CharSequence[]) list.toArray(new CharSequence[list.size()]), selectedId,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								selectedId = which;
							}
						});
				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With three cards and the second row tapped, which is 1 and the callback
						// receives the second cardNo. A selectedId left over from a longer earlier
						// list fails this range check, so nothing is sent.
						if (selectedId >= 0 && selectedId < list.size()) {
							webView.loadUrl("javascript:" + callbackName + "('" + list.get(selectedId) + "')");
						}
					}
				});
				builder.create().show();
			}
		});
	}

	@JavascriptInterface
	public void dimensionCodeDetail(final String dimensionCodeDetail) {
		act.runOnUiThread(new CreateCodeDetailTask(this, dimensionCodeDetail));
	}

	/**
	 * Missing keys leave empty strings, but ShowImgActivity is started anyway.
	 */
	@JavascriptInterface
	public void displaySelectedImage(String jsonStr) {
		String downLoadAddress = "";
		String imageId = "";
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			imageId = jsonObj.getString("imageId");
			downLoadAddress = jsonObj.getString("downLoadAddress");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Bundle bundle = new Bundle();
		bundle.putString("imageName", imageId);
		bundle.putString("downLoadAddress", downLoadAddress);
		Intent intent = new Intent(act, ShowImgActivity.class);
		intent.putExtras(bundle);
		act.startActivity(intent);
	}

	/**
	 * Hands the URL to whatever app handles ACTION_VIEW; if none does, startActivity throws
	 * ActivityNotFoundException.
	 */
	@JavascriptInterface
	public void downloadForInternet(String downloadUrl) {
		Uri uri = Uri.parse(downloadUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		act.startActivity(intent);
	}

	/**
	 * encryptData and encryptMsg post their tasks to mHandler rather than to act.runOnUiThread.
	 */
	@JavascriptInterface
	public void encryptData(final String jsonMsg) {
		mHandler.post(new EncryptDataTask(this, jsonMsg));
	}

	@JavascriptInterface
	public void encryptMsg(final String jsonMsg) {
		mHandler.post(new CipherDataTask(this, jsonMsg));
	}

	/**
	 * Reads and then clears the stored redirect URL, so it is used at most once. When it is empty
	 * the activity just finishes; otherwise home is restarted on it.
	 */
	@JavascriptInterface
	public void forceModifyPwdSkip(String message) {
		String redirectUrl = UserSession.getInstance().getRedirectUrl();
		UserSession.getInstance().clearRedirectUrl();
		AppLog.i(tag, "密码修改成功后跳转的:" + redirectUrl);
		if (StringUtil.isEmpty(redirectUrl)) {
			act.finish();
		} else {
			runOnUIGotoMbank(redirectUrl);
		}
	}

	/**
	 * Each generated*DimentionCode entry point posts its own task to the UI thread, and only some
	 * of them take a JSON argument.
	 */
	@JavascriptInterface
	public void generatedLiuDimentionCode(final String json) {
		act.runOnUiThread(new QrCodeTask(this, json));
	}

	@JavascriptInterface
	public void generatedQiDimentionCode() {
		act.runOnUiThread(new FilterButtonTask(this));
	}

	@JavascriptInterface
	public void generatedShiLiuDimentionCode() {
		act.runOnUiThread(new QrMainFinishTask(this));
	}

	@JavascriptInterface
	public void generatedShiWuDimentionCode() {
		act.runOnUiThread(new QrScanFinishTask(this));
	}

	@JavascriptInterface
	public void generatedShiYiDimentionCode(final String json) {
		act.runOnUiThread(new TempletPageTask(this, json));
	}

	@JavascriptInterface
	public void generatedTwoDimentionCode(final String json) {
		act.runOnUiThread(new CreateQrCodeTask(this, json));
	}

	@JavascriptInterface
	public void generatedWuDimentionCode(final String json) {
		act.runOnUiThread(new GatherCodeDetailTask(this, json));
	}

	/**
	 * 获取Sim动态数据与加密后的卡号
	 */
	@JavascriptInterface
	public void getCardAuthInfo(final String jsonStr) {
		// cardNumbers is a "|" separated string turned into a list by changToList, for example
		// "A|B" becomes [A, B]. It travels with the random value to NFCActivity under choice 0.
		try {
			JSONObject json = new JSONObject(jsonStr);
			String random = json.getString("random");
			ArrayList cardNumberList = changToList(json.getString("cardNumbers"));
			mGetCardAuthInfoCallBack = json.getString("GetCardAuthInfoCallBack");
			Intent intent = new Intent(act, NFCActivity.class);
			intent.putExtra("choice", 0);
			intent.putExtra("random", random);
			intent.putExtra("cardNumberList", cardNumberList);
			act.startActivityForResult(intent, 101);
		} catch (JSONException e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	/**
	 * These getters return the callback names saved by the NFC entry points, or null if no such
	 * flow has started.
	 */
	@JavascriptInterface
	public String getCardAuthInfoAmountCallBack() {
		return mGetCardAuthInfoAmountCallBack;
	}

	@JavascriptInterface
	public String getCardAuthInfoCallBack() {
		return mGetCardAuthInfoCallBack;
	}

	/**
	 * Like getCardAuthInfo but with choice 3 and an extra amount value.
	 */
	@JavascriptInterface
	public void getCardAuthInfoWithAmount(final String jsonStr) {
		try {
			JSONObject json = new JSONObject(jsonStr);
			String random = json.getString("random");
			ArrayList cardNumberList = changToList(json.getString("cardNumbers"));
			String amount = json.getString("amount");
			mGetCardAuthInfoAmountCallBack = json.getString("GetCardAuthInfoAmountCallBack");
			Intent intent = new Intent(act, NFCActivity.class);
			intent.putExtra("choice", 3);
			intent.putExtra("random", random);
			intent.putExtra("cardNumberList", cardNumberList);
			intent.putExtra("amount", amount);
			act.startActivityForResult(intent, 101);
		} catch (JSONException e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	/**
	 * The callback name is the text before the first "(", so "onCity(x)" gives "onCity". A name
	 * without "(" gives "". It is stored only when the host activity is a WebViewActivity.
	 */
	@JavascriptInterface
	public void getChoiceCity(final String cityJson, String cityCallback) {
		String cityCallbackName = StringUtils.isNotBlank(cityCallback) && cityCallback.contains("(")
				? cityCallback.substring(0, cityCallback.indexOf("(")) : "";
		if (act instanceof WebViewActivity) {
			((WebViewActivity) act).setCityCallback(cityCallbackName);
		}
		act.runOnUiThread(new CitySelectTask(this, cityJson));
	}

	/**
	 * Collects device and subscriber identifiers, with the UUID passed through StringEncryptor.
	 * Any exception leaves the JSON partly filled, and whatever was gathered is still sent to the
	 * callback.
	 */
	@JavascriptInterface
	public void getClientIMEIInfo(final String callback) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("IMEI", AndroidUtil.getDeviceId(act.getApplicationContext()));
					json.put("IMSI", AndroidUtil.getSubscriberId(act.getApplicationContext()));
					json.put("ID", StringEncryptor.encrypt(AndroidUtil.getUuid(act.getApplicationContext())));
					json.put("MAC", AndroidUtil.getCachedDeviceId(act.getApplicationContext()));
				} catch (JSONException e) {
					AppLog.e(tag, e.getMessage());
				} catch (Exception e) {
					AppLog.e(tag, e.getMessage());
				}
				webView.loadUrl("javascript:" + callback + "('" + json.toString() + "')");
			}
		});
	}

	/**
	 * Stores the callback on a WebViewActivity host, then opens the system contact picker under
	 * CONTACT_REQUEST_CODE.
	 */
	@JavascriptInterface
	public void getContact(final String contactCallback) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (act instanceof WebViewActivity) {
					((WebViewActivity) act).setContactCallback(contactCallback);
				}
				Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
				act.startActivityForResult(intent, CONTACT_REQUEST_CODE);
			}
		});
	}

	/**
	 * PickContactTask does the work on the UI thread with the given callback.
	 */
	@JavascriptInterface
	public void getContactPhone(final String contactCallback) {
		act.runOnUiThread(new PickContactTask(this, contactCallback));
	}

	// 图片缓存下载
	@JavascriptInterface
	public void getCustomImage(final String imageCallback) {
		// Only runs when logged in. The request runs on a worker thread, and the result is handed
		// with the callback name to handler as what 2.
		if (UserSession.getInstance().isLoggedIn()) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					HashMap map = new HashMap();
					map.put("result", XmlParser.request(UrlManager.getUrl("INTEGRATION_MESSAGE_URL")));
					map.put("printImgIntent", imageCallback);
					Message msg = new Message();
					msg.obj = map;
					msg.what = 2;
					handler.sendMessage(msg);
				}
			}).start();
		}
	}

	/**
	 * HCE:获取默认卡
	 */
	@JavascriptInterface
	public String getDefaultCard() {
		// Returns HceClient's default payment card info directly to the calling script.
		return HceClient.getInstance().getDefaultPaymentCardInfo();
	}

	@JavascriptInterface
	public String getDeviceInfomation() {
		return AndroidUtil.getDeviceInfo(act.getApplicationContext());
	}

	/**
	 * HCE:获取所有卡信息
	 */
	@JavascriptInterface
	public void getHceCardList(final String userId, final String callback) {
		// Queries the cards for userId on the UI thread and passes the returned string unchanged
		// as the callback argument.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String listStr = HceClient.getInstance().queryPaymentCards(userId, act);
				webView.loadUrl("javascript:" + callback + "('" + listStr + "')");
			}
		});
	}

	/**
	 * Blocking request on the calling thread. When custidAnameAintegral is present only the
	 * integral is stored; otherwise userInfo and the point exchange URL are stored and the
	 * integral is cleared. A blank response clears integral, remaining points and point info.
	 */
	@JavascriptInterface
	public void getJiFen() {
		UserSession userSession = UserSession.getInstance();
		String url = UrlManager.getUrl("queryUserPointName");
		AppLog.i(tag, "登录界面:content" + url);
		String result = XmlParser.request(url);
		AppLog.i(tag, "登录界面:content" + result);
		if (StringUtils.isNotBlank(result)) {
			try {
				JSONObject json = new JSONObject(result);
				if (json.has("custidAnameAintegral")) {
					userSession.setIntegral(json.getString("custidAnameAintegral") == null ? ""
							: json.getString("custidAnameAintegral"));
				} else {
					if (json.has("userInfo")) {
						userSession.setUserInfo(json.getString("userInfo") == null ? "" : json.getString("userInfo"));
					}
					if (json.has("pointExchangeFee")) {
						String fee = json.getString("pointExchangeFee") == null ? ""
								: json.getString("pointExchangeFee");
						// The first character of the fee path is dropped before it is appended to
						// the server base, so "/pay/x" becomes base + "pay/x".
						userSession.setPointExchangeUrl(AppConfig2.mbServerBaseUrl + fee.substring(1));
					}
					userSession.setIntegral("");
				}
			} catch (JSONException e) {
				AppLog.d(tag, e.getMessage(), e);
			}
		} else {
			userSession.setIntegral("");
			userSession.setRemainPoint("");
			userSession.setPointInfo("");
		}
	}

	/**
	 * Uses the last cached coordinates, falling back to "0". For a callback "loc()" the call
	 * becomes loc('<lat>','<lng>').
	 */
	@JavascriptInterface
	public void getLatLongitude(final String callback) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				SharedPreferences sharedPreferences = act.getApplicationContext()
						.getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);
				String latitude = sharedPreferences.getString("LAST_LOCAL_LATITUDE", "0");
				String longitude = sharedPreferences.getString("LAST_LOCAL_LONGITUDE", "0");
				String callbackName = StringUtils.isNotBlank(callback) && callback.contains("(")
						? callback.substring(0, callback.indexOf("(")) : "";
				StringBuffer sb = new StringBuffer();
				sb.append("javascript:").append(callbackName).append("('").append(latitude).append("','").append(longitude)
						.append("')");
				webView.loadUrl(sb.toString());
			}
		});
	}

	/**
	 * 0未登录，1已登录
	 */
	@JavascriptInterface
	public void getLoginFlag(final String callback) {
		// The flag is passed as an unquoted number: 1 when logged in, 0 otherwise.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String flag = UserSession.getInstance().isLoggedIn() ? "1" : "0";
				webView.loadUrl("javascript:" + callback + "(" + flag + ")");
			}
		});
	}

	@JavascriptInterface
	public void getMoreList(String menuId) {
		act.runOnUiThread(new OpenMenuTask(this, menuId));
	}

	@JavascriptInterface
	public String getNFCCardNumberAccountCallBack() {
		return mNFCGetCardNumberAccountCallBack;
	}

	@JavascriptInterface
	public String getNFCCardNumberCallBack() {
		return mNFCGetCardNumberCallBack;
	}

	@JavascriptInterface
	public void getPhoneNameFromContact(final String phone, final String callback) {
		act.runOnUiThread(new PhoneNameTask(this, callback, phone));
	}

	/**
	 * HCE:生成随机数
	 */
	@JavascriptInterface
	public String getRandom(int count) {
		// Returns HceClient's encoded random string of the requested length.
		return HceClient.getInstance().getEncodedString(count);
	}

	/**
	 * 获取密钥
	 */
	@JavascriptInterface
	public void getToken(final String json) {
		// Only evKey is parsed from the input. It is handed to the fixed JS function
		// nativeGetTokenSuccess, whatever the page passed as a callback, and any error is printed
		// and gets no reply.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					final String evKey = new JSONObject(json).getString("evKey");
					act.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							webView.loadUrl("javascript:nativeGetTokenSuccess('" + evKey + "')");
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@JavascriptInterface
	public String getUpPayCallback() {
		return upPayCallbackFun;
	}

	/**
	 * HCE:获取注册用户Id
	 */
	@JavascriptInterface
	public void getUserId(final String callback) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String userId = HceClient.getInstance().getRegisterUserId();
				webView.loadUrl("javascript:" + callback + "('" + userId + "')");
			}
		});
	}

	@JavascriptInterface
	public void getUuid(final String callback) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String uuid = AndroidUtil.getUuid(act);
				StringBuffer sb = new StringBuffer();
				sb.append("javascript:").append(callback).append("('").append(uuid).append("')");
				webView.loadUrl(sb.toString());
			}
		});
	}

	/**
	 * The model string joins manufacturer and model with no separator, for example "Acme" and "X1"
	 * give "AcmeX1". The callback name is cut at "(" as in getLatLongitude.
	 */
	@JavascriptInterface
	public void getUuidAndDeviceModel(final String callback) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String deviceModel = Build.MANUFACTURER + Build.MODEL;
				String callbackName = StringUtils.isNotBlank(callback) && callback.contains("(")
						? callback.substring(0, callback.indexOf("(")) : "";
				StringBuffer sb = new StringBuffer();
				sb.append("javascript:").append(callbackName).append("('").append(AndroidUtil.getUuid(act)).append("','")
						.append(deviceModel).append("')");
				webView.loadUrl(sb.toString());
			}
		});
	}

	/**
	 * 退出webview
	 */
	@JavascriptInterface
	public void goBack() {
		// Clears the select tag, session state and menu bean before finishing, so no post-login
		// navigation is left pending when the page exits.
		AppLog.d(tag, "结束当前activity，回到上个activity");
		try {
			if (act != null) {
				UserSession.getInstance().setSelectTag(null);
				UserSession.getInstance().resetState();
				UserSession.getInstance().clearMenuBean();
				act.finish();
				act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 从信用卡一级菜单返回到信用卡二级菜单
	 */
	@JavascriptInterface
	public void goBackCreditCard(String menuId) {
		// Reopens the credit card menu for menuId with forJS set, then finishes the current
		// activity.
		MenuBean menuInfo = MenuDao.findMenu(menuId);
		Bundle bundle = new Bundle();
		Intent intent = new Intent(act, XinYongKa.class);
		bundle.putParcelable("menuBean", menuInfo);
		bundle.putBoolean("forJS", true);
		intent.putExtras(bundle);
		act.startActivity(intent);
		act.finish();
	}

	/**
	 * 退出activity
	 */
	@JavascriptInterface
	public void goBackList() {
		// Finishes with result code 77 so the caller can tell this exit apart from gotoLeft's
		// -111.
		try {
			if (act != null) {
				act.setResult(77);
				act.finish();
				act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A missing urlForward becomes "", which makes clearSessionAndLogin send the user to the
	 * market index after login.
	 */
	@JavascriptInterface
	public void goToLoginForCmbcService(String beforeUrl) {
		JSONObject j = null;
		try {
			j = new JSONObject(beforeUrl);
			String urlForward = j.has("urlForward") ? j.getString("urlForward") : "";
			clearSessionAndLogin(urlForward);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 返回到历史页面
	 */
	@JavascriptInterface
	public void gotoBack() {
		// Starts the home action under request code 10002 and keeps the current activity alive.
		AppLog.d(tag, "gotoMBIndex,返回9宫格页面 ");
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.action.home");
		act.startActivityForResult(intent, 10002);
		act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * Opens the main view by action and leaves the current activity running.
	 */
	@JavascriptInterface
	public void gotoBackMain() {
		try {
			if (act != null) {
				AppLog.d(tag, "返回9宫格页面。。 ");
				Intent intent = new Intent();
				intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
				act.startActivity(intent);
				act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 我要买基金完成交易后,点击完成跳转到交易成功页面
	 */
	@JavascriptInterface
	public void gotoFundIndex(String loadFundUrl) {
		// Three specific result pages set isNeedFinishJsp so that, after the home restart, act is
		// finished a second time.
		if (loadFundUrl != null && (loadFundUrl.contains("app/03/0304/02.jsp") || loadFundUrl.contains("app/06/0602/06_02_02_B.jsp")
				|| loadFundUrl.contains("app/24/2402/02_B.jsp"))) {
			isNeedFinishJsp = true;
		}
		AppLog.d(tag, "gotoFundIndex,跳到基金购买页面:" + loadFundUrl);
		if (StringUtils.isBlank(loadFundUrl)) {
			AppLog.d(tag, "基金购买页面-loadFundUrl is null.");
		} else {
			UserSession userSession = UserSession.getInstance();
			// replaceFirst removes only the first "/", so "/app/03/0304/02.jsp" is stored as
			// "app/03/0304/02.jsp" under both loadFundUrl and toFundPayPage.
			String newLoadFundUrl = loadFundUrl.replaceFirst("/", "");
			UrlManager.pageUrls.put("loadFundUrl", newLoadFundUrl);
			Intent intent = new Intent();
			userSession.setSelectTag("loadFundUrl");
			Bundle bundle = new Bundle();
			bundle.putString("action_url", "loadFundUrl");
			intent.putExtras(bundle);
			UrlManager.pageUrls.put("toFundPayPage", newLoadFundUrl);
			if (userSession.isLoggedIn()) {
				String deviceBindStatus = userSession.getDeviceBindStatus();
				AppLog.d(tag, "银行家园,已登录,userLoginInfo.getDeviceBindStatus():" + deviceBindStatus);
				intent.setAction("cn.com.landania.mbank.xw.action.home");
				act.finish();
				act.startActivity(intent);
				act.overridePendingTransition(0, 0);
				// When logged in, act is finished before the home restart, and a second finish is
				// issued and the flag cleared for the three pages above. When not logged in, the
				// select tag becomes toFundPayPage and login opens.
				if (isNeedFinishJsp) {
					isNeedFinishJsp = false;
					act.finish();
				}
			} else {
				UserSession.getInstance().setSelectTag("toFundPayPage");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	/**
	 * Result code -111 together with a cleared select tag; gotoMBIndex and the HY03 code in
	 * toLoginHY both end here.
	 */
	@JavascriptInterface
	public void gotoLeft() {
		act.setResult(-111);
		UserSession.getInstance().setSelectTag(null);
		act.finish();
		act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	/**
	 * 返回到首页
	 */
	@JavascriptInterface
	public void gotoMBIndex() {
		AppLog.d(tag, "gotoMBIndex,返回9宫格页面 ");
		gotoLeft();
	}

	/**
	 * 此函数主要用于 跳转到我的账户、理财、贵金属等
	 */
	@JavascriptInterface
	public void gotoMBank() {
		// Dispatches on the session select tag left by an earlier login or navigation request, and
		// a blank tag only logs. The order of the checks matters: the delayed metal list,
		// "tolastPage", the excluded tags that open the main view, action strings containing
		// "com.", then the special URL templates and merchant keys.
		String selectTag = UserSession.getInstance().getSelectTag();
		if (StringUtils.isBlank(selectTag)) {
			AppLog.d(tag, "gotoMBank - selectTag is null.");
		} else {
			AppLog.d(tag, "加载WebViewLoad的地址,selectTag:" + selectTag);
			// A delayed metal state overrides the normal metal action and loads a fixed notice
			// page instead.
			if ("cn.com.landania.mbank.xw.action.mobile.metal".equals(selectTag)
					&& UserSession.getInstance().isMetalDelayed()) {
				AppLog.d(tag, "加载WebViewLoad的地址,贵金属延期,对新公告处理,selectTag:" + selectTag);
				webkitView.loadUrl(UrlManager.getUrl("metal_index_8"), "");
			} else if (selectTag.equals("tolastPage")) {
				act.setResult(-111);
				act.finish();
				act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
				AppConfig.enabled = false;
			} else if (!selectTag.equals("cn.com.landania.mbank.xw.example.slidingmenu.MainActivity")
					&& !selectTag.equals("registOnline") && !selectTag.equals("registOnlineTemp")) {
				// Tags containing "com." are treated as intent actions and started with CLEAR_TOP
				// under request code 10002; the two node queue actions also get isFirst false.
				if (selectTag.indexOf("com.") != -1) {
					AppLog.d(tag, "加载WebViewLoad的地址,其他 功能 则进入二级菜单,selectTag:" + selectTag);
					Intent intent = new Intent(selectTag);
					if ("cn.com.landania.mbank.xw.action.node.queryqueuelist".equals(selectTag)
							|| "cn.com.landania.mbank.xw.action.node.reserve".equals(selectTag)) {
						intent.putExtra("isFirst", false);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					act.startActivityForResult(intent, 10002);
					act.overridePendingTransition(0, 0);
				} else if (selectTag.equals("twoCodeEditorSaoMiao") && null != UserSession.getInstance().getCorpCustId()) {
					AppLog.i(tag, "CorpCustId" + UserSession.getInstance().getCorpCustId());
					webkitView.loadUrl(UrlManager.getUrl(selectTag).replace("@CorpCustId",
							UserSession.getInstance().getCorpCustId()), "");
					UserSession.getInstance().clearCorpCustId();
				} else if (selectTag.equals("myYuYueshengqing")) {
					String orgNum = UserSession.getInstance().getOrgNum();
					AppLog.i(tag, "进入welcome 大额机构号：" + orgNum);
					String url = UrlManager.getUrl(selectTag).replace("@orgNum", orgNum);
					webkitView.loadUrl(url, "");
				} else if (!selectTag.equals("koudaigouwu_url")
						&& !selectTag.equals("dy_dianyingpiao_url")
						&& !selectTag.equals("dy_feijipiao_url")
						&& !selectTag.equals("dy_feijipiao_jspurl")
						&& !selectTag.equals("dy_dianyingpiao_jspurl")
						&& !selectTag.equals("YOUXI_CHONGZHI_URL")
						&& !selectTag.equals("shangpin_url")
						&& !selectTag.equals("jiugecaipiao_url")
						&& !selectTag.equals("huacaicaipiao_url")) {
					if (selectTag.equals("INTEGRATION_MARKET_INDEX")) {
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Bundle bundle = new Bundle();
								bundle.putString("load_url", "INTEGRATION_MARKET_INDEX");
								Intent intent = new Intent();
								intent.setAction("cn.com.landania.mbank.xw.action.home");
								intent.putExtras(bundle);
								act.startActivity(intent);
								act.overridePendingTransition(0, 0);
							}
						});
					} else if (!selectTag.equals("DUOLABAO_JSP") && !selectTag.equals("hospitalapply")) {
						// A pending marketing-login marker is consumed here, so the message list
						// request runs before the tagged page loads.
						if (StringUtils.isNotEmpty(isYXHD_Login) && isYXHD_Login.contains("yinXiaoQuHuoDong")) {
							isYXHD_Login = null;
							loadMessageForNew(selectTag, UrlManager.getUrl("allYXHD_all"));
						} else {
							webkitView.loadUrl(UrlManager.getUrl(selectTag), "");
						}
					} else {
						// DUOLABAO_JSP and hospitalapply are loaded through a home restart with an
						// empty busiId rather than in the current view.
						Intent intent = new Intent();
						intent.setAction("cn.com.landania.mbank.xw.action.home");
						Bundle bundle = new Bundle();
						bundle.putString("action_url", null);
						bundle.putString("load_url", selectTag);
						bundle.putString("busiId", "");
						intent.putExtras(bundle);
						act.startActivity(intent);
						act.overridePendingTransition(0, 0);
						act.finish();
					}
				} else {
					// The merchant tags listed above restart home on that tag with isNotShowTitle
					// and finish the current activity.
					Bundle bundle = new Bundle();
					bundle.putString("action_url", null);
					bundle.putString("load_url", selectTag);
					bundle.putBoolean("isNotShowTitle", true);// 带参数跳转到首页，不显示菜单
					Intent intent = new Intent();
					intent.setAction("cn.com.landania.mbank.xw.action.home");
					intent.putExtras(bundle);
					act.startActivity(intent);
					act.overridePendingTransition(0, 0);
					act.finish();
				}
			} else {
				// The main-activity and registration tags open the main view without finishing the
				// current one.
				Intent intent = new Intent();
				intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
				act.startActivity(intent);
				act.overridePendingTransition(0, 0);
			}
		}
	}

	/**
	 * Opens the metal list under request code 10002, then finishes with -111.
	 */
	@JavascriptInterface
	public void gotoMetalList() {
		AppLog.d(tag, "gotoMetalList,返回 贵金属延期 列表页面");
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.action.mobile.metal");
		act.startActivityForResult(intent, 10002);
		act.setResult(-111);
		act.finish();
		act.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

	@JavascriptInterface
	public void gotoQRCodePage(final String json) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					JSONObject jsonO = new JSONObject(json);
					webkitView.loadUrl(jsonO.getString("url"), "");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 跳转商户
	 */
	@JavascriptInterface
	public void gotoShopUrl(String toUrl) {
		AppLog.i(tag, "跳转商户url:" + toUrl);
		String loginUrl = StringUtil.buildShopUrl("toUrl", toUrl);
		if (StringUtils.isNotEmpty(loginUrl)) {
			webkitView.loadUrl(loginUrl, "");
		}
	}

	/**
	 * 签约及登录注册加载进入手机银行页面
	 */
	@JavascriptInterface
	public void gotoWelcomePage(final String jsonStr) {
		// Only STATUS "1" counts as success. The session is filled, the analytics user is bound,
		// the SSID record task starts on the UI thread and cookies are applied; any other status
		// shows a failure toast and logs the session out.
		AppLog.d(tag, "gotoWelcomePage,加载进入手机银行页面 ");
		final SharedPreferences sharedPrefs = act.getSharedPreferences("LOGIN_INFOS", Context.MODE_PRIVATE);
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.action.home");
		UserSession userSession = UserSession.getInstance();
		try {
			JSONObject jsonObj = new JSONObject(jsonStr);
			AppLog.d(tag, "注册成功后,返回的json");
			// A missing STATUS key takes the failure branch, just like any value other than "1".
			if (jsonObj.has("STATUS") && "1".equals(jsonObj.getString("STATUS"))) {
				applyLoginInfo(userSession, jsonObj, sharedPrefs);
				if (jsonObj.has("uniqueIDTNO")) {
					AnalyticsHelper.bindUser(act, jsonObj.getString("uniqueIDTNO"));
					AppLog.i(tag, "uniqueIDTNO:" + jsonObj.getString("uniqueIDTNO"));
					GlobalConfig.getInstance(act.getApplicationContext()).putString2("msgClientId",
							jsonObj.getString("uniqueIDTNO"));
				}
				// LoginController makes Handlers: it is built on the UI thread (pages call this on the JavaBridge thread)
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoginController.isLoggingIn = false;
						new WelcomeSsidRecordTask(SysClientJsImpl.this, new LoginController(act)).start();
					}
				});
				if (jsonObj.has("cookieStr")) {
					handleLoginCookies(userSession, jsonObj.getString("cookieStr"));
				}
			} else {
				AppLog.d(tag, "签约失败后,跳转到的页面.");
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.showToast(act, "签约失败");
					}
				});
				userSession.logout();
				userSession.setLoggedIn(false);
			}
		} catch (JSONException e) {
			AppLog.e(tag, "解析json数据失败!加载login jsp");
		}
	}

	/**
	 * Same flow as gotoWelcomePage, but the payload is first decoded and AES-decrypted with
	 * LoginController.yqKey's bytes. Any decode or decrypt error is caught and only logged.
	 */
	@JavascriptInterface
	public void gotoWelcomePageEncrypt(final String jsonStr) {
		AppLog.d(tag, "gotoWelcomePage,加载进入手机银行页面 ");
		final SharedPreferences sharedPrefs = act.getSharedPreferences("LOGIN_INFOS", Context.MODE_PRIVATE);
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.action.home");
		UserSession userSession = UserSession.getInstance();
		try {
			byte[] content = AesCipher.decrypt(AesCipher.decode(jsonStr), LoginController.yqKey.getBytes());
			String decryStr = new String(content, "utf-8");
			JSONObject jsonObj = new JSONObject(decryStr);
			AppLog.d(tag, "注册成功后,返回的json");
			if (jsonObj.has("STATUS") && "1".equals(jsonObj.getString("STATUS"))) {
				applyLoginInfo(userSession, jsonObj, sharedPrefs);
				// When SYQKEY is present, lastUserNo becomes the digest of yqKey followed by that
				// key.
				if (jsonObj.has("SYQKEY")) {
					String sKey = jsonObj.getString("SYQKEY");
					LoginController.lastUserNo = KeyDigest.digest(LoginController.yqKey + sKey);
				}
				if (jsonObj.has("uniqueIDTNO")) {
					AnalyticsHelper.bindUser(act, jsonObj.getString("uniqueIDTNO"));
					AppLog.i(tag, "uniqueIDTNO:" + jsonObj.getString("uniqueIDTNO"));
					GlobalConfig.getInstance(act.getApplicationContext()).putString2("msgClientId",
							jsonObj.getString("uniqueIDTNO"));
				}
				// LoginController makes Handlers: it is built on the UI thread (pages call this on the JavaBridge thread)
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						LoginController.isLoggingIn = false;
						new EncryptWelcomeSsidRecordTask(SysClientJsImpl.this, new LoginController(act)).start();
					}
				});
				if (jsonObj.has("cookieStr")) {
					handleLoginCookies(userSession, jsonObj.getString("cookieStr"));
				}
			} else {
				AppLog.d(tag, "签约失败后,跳转到的页面.");
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogUtil.showToast(act, "签约失败");
					}
				});
				userSession.logout();
				userSession.setLoggedIn(false);
			}
		} catch (JSONException e) {
			AppLog.e(tag, "解析json数据失败!加载login jsp");
		} catch (Exception e) {
			AppLog.e(tag, "解析json数据失败!加载login jsp");
		}
	}

	/**
	 * 保存签约返回的用户信息
	 */
	private void applyLoginInfo(UserSession userSession, JSONObject jsonObj, SharedPreferences sharedPrefs)
			throws JSONException {
		// The session is marked logged in before any field is read, and each field is copied only
		// when its key is present.
		userSession.setLoggedIn(true);
		if (jsonObj.has("custInfo")) {
			userSession.setCustInfo(jsonObj.getString("custInfo"));
		}
		if (jsonObj.has("lognTime")) {
			userSession.setLoginTime(jsonObj.getString("lognTime"));
		}
		if (jsonObj.has("loginCount")) {
			userSession.setLoginCount(jsonObj.getString("loginCount"));
		}
		if (jsonObj.has("custName")) {
			userSession.setCustName(jsonObj.getString("custName"));
		}
		if (jsonObj.has("sex")) {
			userSession.setSex(jsonObj.getString("sex"));
		}
		if (jsonObj.has("telephone")) {
			String phoneNo = jsonObj.getString("telephone");
			userSession.setTelephone(phoneNo);
			// The phone number is saved as UserNos unless the user has turned isSaveUserNo off;
			// the default is true.
			if (sharedPrefs.getBoolean("isSaveUserNo", true)) {
				sharedPrefs.edit().putString("UserNos", phoneNo).commit();
			}
		}
		// 获取签约后deviceBindStatus字段,欢迎界面跳转需要
		if (jsonObj.has("DeviceBindStatus")) {
			String deviceBindStatus = jsonObj.getString("DeviceBindStatus");
			AppLog.d(tag, "设置设备绑定的状态:" + deviceBindStatus);
			userSession.setDeviceBindStatus(deviceBindStatus);
		}
		if (jsonObj.has("InitPassword")) {
			userSession.setInitPassword(jsonObj.getString("InitPassword"));
		}
		if (jsonObj.has("custId")) {
			userSession.setCustId(jsonObj.getString("custId"));
		}
		if (jsonObj.has("DeviceModel")) {
			userSession.setDeviceModel(jsonObj.getString("DeviceModel"));
		}
		if (jsonObj.has("custBackLog")) {
			userSession.setCustBackLog(jsonObj.getString("custBackLog"));
		}
	}

	/**
	 * 保存签约返回的会话cookie并跳转
	 */
	private void handleLoginCookies(UserSession userSession, String sessionCookies) {
		// Does nothing for a blank string, and that includes not navigating anywhere.
		AppLog.i(tag, "打印出来的sessioncookieStr");
		if (StringUtils.isNotBlank(sessionCookies)) {
			List cookieList = new ArrayList();
			for (String cookieStr : sessionCookies.split(";")) {
				if (StringUtils.isNotBlank(cookieStr)) {
					// Each ";" separated entry is split on ":", and only the first two parts are
					// kept. "JSESSIONID:abc;route:1" gives two cookies; an entry without ":" is
					// dropped and "a:b:c" keeps value "b".
					String[] cookieInfo = cookieStr.split(":");
					if (cookieInfo.length >= 2) {
						cookieList.add(new CookieEntry(cookieInfo[0], cookieInfo[1]));
					}
				}
			}
			Map cookieListMap = UserSession.getCookies();
			SessionTools.printCookies(cookieListMap);
			// The new list replaces any cookie list stored earlier under prodHost.
			cookieListMap.put(AppConfig2.prodHost, cookieList);
			userSession.setCookies(cookieListMap);
			Bundle bundle = new Bundle();
			bundle.putString("load_url", null);
			String getURL = userSession.getRedirectUrl();
			AppLog.d(tag, "签约成功后,默认跳转到我的账号页面.");
			YTActivity.setNeedRefreshPoint(true);
			if (StringUtils.isNotBlank(getURL)) {
				// With a redirect, every tracked account activity is finished and the list is
				// cleared. A first login whose guide has not been shown goes to the guide with the
				// redirect saved as its next URL; with no redirect, act finishes.
				if (MBankAccount.accounts != null) {
					for (int i = 0; i < MBankAccount.accounts.size(); i++) {
						((Activity) MBankAccount.accounts.get(i)).finish();
						YTActivity.setNeedRefreshPoint(false);
					}
				}
				MBankAccount.accounts = null;
				UserSession userSession1 = UserSession.getInstance();
				if ("1".equals(userSession1.getFirstLoginFlag()) && !userSession1.isGuideShown()) {
					userSession1.setGuideNextUrl(getURL);
					runOnUIGotoMbank("Guide_Root_URL");
				} else {
					runOnUIGotoMbank(getURL);
				}
			} else {
				act.finish();
			}
		}
	}

	/**
	 * Checks only the fake title bar, password pad and call-number pad; the content pad is not
	 * counted.
	 */
	@JavascriptInterface
	public boolean hasKeybordShow() {
		boolean key = false;
		try {
			if (view != null && view.getVisibility() == View.VISIBLE) {
				return true;
			}
			if (passwdview != null && passwdview.getVisibility() == View.VISIBLE) {
				return true;
			}
			if (callNumview != null && callNumview.getVisibility() == View.VISIBLE) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return key;
	}

	/**
	 * 隐藏标题栏
	 */
	@JavascriptInterface
	public void hiddleTitle() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (titleBarLayout != null) {
					titleBarLayout.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * On the UI thread, removes both PassGuard keyboard windows through closeKeyBoard, then hides
	 * the four pad views that exist.
	 */
	@JavascriptInterface
	public void hideAllKeybord() {
		try {
			if (act != null) {
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeKeyBoard();
						if (view != null) {
							view.setVisibility(View.GONE);
						}
						if (passwdview != null) {
							passwdview.setVisibility(View.GONE);
						}
						if (callNumview != null) {
							callNumview.setVisibility(View.GONE);
						}
						if (contextview != null) {
							contextview.setVisibility(View.GONE);
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 隐藏打号键盘
	 */
	@JavascriptInterface
	public void hideCallNumPad(final String callback) {
		if (act != null && callNumview != null) {
			act.runOnUiThread(new HideCallNumViewTask(this, callback));
		}
	}

	@JavascriptInterface
	public void hideContentPad() {
		if (act != null && contextview != null) {
			act.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					contextview.setVisibility(View.GONE);
				}
			});
		}
	}

	/**
	 * When the pad is not marked shown, istmep flips on each call. A non-JS call that flips it
	 * back to false returns early, so alternate native hide requests are ignored while JS requests
	 * always proceed. When the pad is marked shown, the call proceeds and clears that mark.
	 */
	@JavascriptInterface
	public void hideDigitPad(final boolean isJS) {
		try {
			if (!isShow) {
				istmep = (!istmep) ? true : false;
				if (!istmep && !isJS) {
					return;
				}
			}
			isShow = false;
			if (act != null && view != null) {
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						view.setVisibility(View.GONE);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 通过id更改为假按钮
	 */
	@JavascriptInterface
	public void hideFake(final String idStr) {
		// HideFakeViewTask receives the id string on the UI thread.
		try {
			if (act != null) {
				act.runOnUiThread(new HideFakeViewTask(this, idStr));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@JavascriptInterface
	public void hidePasswdPad(final String callback) {
		if (act != null && passwdview != null) {
			act.runOnUiThread(new HidePasswordPadTask(this, callback));
		}
	}

	/**
	 * hostGet and hostPut hand the message to ReadStringTask and SaveStringsTask on the UI thread.
	 */
	@JavascriptInterface
	public void hostGet(final String message) {
		act.runOnUiThread(new ReadStringTask(this, message));
	}

	@JavascriptInterface
	public void hostPut(final String message) {
		act.runOnUiThread(new SaveStringsTask(this, message));
	}

	@JavascriptInterface
	public void huidan(final String url) {
		act.runOnUiThread(new ElectronicReceiptTask(this, url));
	}

	@JavascriptInterface
	public boolean isLeftButtonVisible() {
		if (titleBarView == null) {
			return false;
		}
		return titleBarView.isLeftButtonVisible();
	}

	/**
	 * Each item needs title, address, distance, latitude and longitude. One missing key aborts the
	 * whole list and no map opens, while the Baidu coordinates, type and phone number are
	 * optional, the phone being trimmed.
	 */
	@JavascriptInterface
	public void loadClientMap(String message) {
		List list = new ArrayList();
		try {
			JSONObject json = new JSONObject(message);
			String title = json.has("title") ? json.getString("title") : "";
			JSONArray jsonArray = json.getJSONArray("message");
			for (int i = 0; i < jsonArray.length(); i++) {
				IntoMapMsgBean bean = new IntoMapMsgBean();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				bean.setTitle(jsonObject.getString("title"));
				bean.setAddress(jsonObject.getString("address"));
				bean.setDistance(jsonObject.getString("distance"));
				bean.setLatitude(jsonObject.getString("latitude"));
				bean.setLongitude(jsonObject.getString("longitude"));
				if (jsonObject.has("latitude_bd")) {
					bean.setLatitudeBd(jsonObject.getString("latitude_bd"));
				}
				if (jsonObject.has("longitude_bd")) {
					bean.setLongitudeBd(jsonObject.getString("longitude_bd"));
				}
				if (jsonObject.has("type")) {
					bean.setType(jsonObject.getString("type"));
				}
				if (jsonObject.has("phoneNumber")) {
					String phoneNumber = jsonObject.getString("phoneNumber");
					if (!TextUtils.isEmpty(phoneNumber)) {
						phoneNumber = phoneNumber.trim();
					}
					bean.setPhoneNumber(phoneNumber);
				}
				list.add(bean);
			}
			Intent intent = new Intent(act, GaoDeMapActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putParcelableArrayList("message", (ArrayList) list);
			intent.putExtras(bundle);
			act.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
	}

	/**
	 * Loads through webkitView straight away, without posting to the UI thread.
	 */
	@JavascriptInterface
	public void loadUrl(String loadUrl) {
		AppLog.i("tag", "进入支付宝，地址为" + loadUrl);
		webkitView.loadUrl(loadUrl, "");
	}

	/**
	 * Gathers login device data and passes it to the callback as one JSON string. Values are added
	 * only when non-empty, except lac and cid, which are always added because String.valueOf of an
	 * int is never empty.
	 */
	@JavascriptInterface
	public void loginComInfo(final String callback) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				JSONObject json = new JSONObject();
				try {
					json.put("VerifyCode", AndroidUtil.getUuid(act));
					json.put("ostype", "Android");
					LocationInfo locationInfo = LocationUtil.getInstance(act).getLocationInfo();
					if (locationInfo != null) {
						json.put("latitude", locationInfo.getLatitude());
						json.put("longitude", locationInfo.getLongitude());
					}
					json.put("deviceSysVersion", "android" + AndroidUtil.getOsVersion());
					String clientId = PushManager.getInstance().getClientId();
					if (!TextUtils.isEmpty(clientId)) {
						json.put("clientId1", clientId);
					}
					if (AppConfig2.debugMode) {
						json.put("appId", "1");
					} else {
						json.put("appId", "2");
					}
					if (!TextUtils.isEmpty(AndroidUtil.getOsVersion())) {
						json.put("DeviceVersion", "abc" + AndroidUtil.getOsVersion());
					}
					String networkType = AndroidUtil.getNetworkType(act);
					if (!TextUtils.isEmpty(networkType)) {
						json.put("netType", networkType);
					}
					String simOperatorName = AndroidUtil.getSimOperatorName(act);
					if (!TextUtils.isEmpty(simOperatorName)) {
						json.put("isp", simOperatorName);
					}
					String wifiSsid = AndroidUtil.getWifiSsid(act);
					if (!TextUtils.isEmpty(wifiSsid)) {
						// The platform reports SSIDs wrapped in double quotes, so "\"home\"" is
						// sent as home.
						json.put("ssid", wifiSsid.contains("\"") ? wifiSsid.replace("\"", "") : wifiSsid);
					}
					int lac = AndroidUtil.getCellLac(act);
					if (!TextUtils.isEmpty(String.valueOf(lac))) {
						json.put("lac", lac);
					}
					int cid = AndroidUtil.getCellId(act);
					if (!TextUtils.isEmpty(String.valueOf(cid))) {
						json.put("cid", cid);
					}
					String simSerialNumber = AndroidUtil.getSimSerialNumber(act);
					if (!TextUtils.isEmpty(simSerialNumber)) {
						json.put("imsi", simSerialNumber);
					}
					json.put("nfcAvailable", NfcSupport.isAvailable(act) ? "1" : "0");
					StringBuffer sb = new StringBuffer();
					sb.append("javascript:").append(callback).append("('").append(json.toString()).append("')");
					webView.loadUrl(sb.toString());
				} catch (JSONException e) {
					AppLog.e(tag, e.getMessage());
				}
			}
		});
	}

	/**
	 * 商城专用登陆接口方法
	 */
	@JavascriptInterface
	public void loginForComm(String json) {
		// beforeUrl is loaded only for a logged-out user. A blank toUrl stops after that;
		// otherwise the portal index URL for the build (release or test host) is diverted to
		// toLoginByZX.
		String toUrl = null;
		String beforeUrl;
		if (StringUtils.isNotEmpty(json)) {
			beforeUrl = null;
			try {
				JSONObject j = new JSONObject(json);
				if (j.has("beforeUrl")) {
					beforeUrl = j.getString("beforeUrl");
				} else {
					beforeUrl = null;
				}
				if (j.has("toUrl")) {
					toUrl = j.getString("toUrl");
				}
			} catch (JSONException e) {
				AppLog.e(tag, e.getMessage());
			}
		} else {
			beforeUrl = null;
		}
		if (!UserSession.getInstance().isLoggedIn() && StringUtils.isNotEmpty(beforeUrl)) {
			webkitView.loadUrl(beforeUrl, "");
		}
		if (!StringUtils.isBlank(toUrl)) {
			if (AppConfig2.isRelease) {
				if (toUrl.contains("https://www.bank-portal.example/wapserver/outer/index.html")) {
					toLoginByZX(toUrl);
					return;
				}
			} else if (toUrl.contains("203.0.113.10") && toUrl.contains("/wapserver/outer/index.html")) {
				toLoginByZX(toUrl);
				return;
			}
			SharedPreferences sharedPreferences = act.getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);
			String last_local_latitude = sharedPreferences.getString("LAST_LOCAL_LATITUDE", "0");
			String last_local_longitude = sharedPreferences.getString("LAST_LOCAL_LONGITUDE", "0");
			MenuBean menuBean = UserSession.getInstance().getMenuBean();
			String menuId;
			if (menuBean != null) {
				menuId = menuBean.getMenuId();
			} else {
				menuId = "";
				AppLog.i(tag, "menuId 为空");
			}
			// Fills the merchant login template's @url, @menuId, @latitude and @longitude, where
			// menuId falls back to "" with no session menu and the coordinates fall back to "0".
			String totalLoginUrl = UrlManager.getUrl("merchent_url").replace("@url", toUrl).replace("@menuId", menuId)
					.replace("@latitude", "" + last_local_latitude).replace("@longitude", "" + last_local_longitude);
			UserSession.getInstance().setSelectTag("loginForComm");
			UserSession.getInstance().setTargetUrl(toUrl);
			// Logged in, the assembled URL is requested by MerCherThread behind a loading dialog.
			// Otherwise login opens with the select tag loginForComm and the target URL saved.
			if (UserSession.getInstance().isLoggedIn()) {
				showProgressDlg(act);
				new MerCherThread(totalLoginUrl).start();
			} else {
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	/**
	 * Same flow as loginForComm except that menuId must come from the JSON, a blank menuId only
	 * logs, and the menu id is also stored in the session.
	 */
	@JavascriptInterface
	public void loginForYXComm(String json) {
		String menuId = null;
		String beforeUrl;
		String toUrl;
		if (StringUtils.isNotEmpty(json)) {
			beforeUrl = null;
			toUrl = null;
			try {
				JSONObject j = new JSONObject(json);
				if (j.has("beforeUrl")) {
					beforeUrl = j.getString("beforeUrl");
				} else {
					beforeUrl = null;
				}
				if (j.has("toUrl")) {
					toUrl = j.getString("toUrl");
				} else {
					toUrl = null;
				}
				if (j.has("menuId")) {
					menuId = j.getString("menuId");
				}
			} catch (JSONException e) {
				AppLog.e(tag, e.getMessage());
			}
		} else {
			toUrl = null;
			beforeUrl = null;
		}
		if (!UserSession.getInstance().isLoggedIn() && StringUtils.isNotEmpty(beforeUrl)) {
			webkitView.loadUrl(beforeUrl, "");
		}
		if (!StringUtils.isBlank(toUrl)) {
			if (StringUtils.isBlank(menuId)) {
				AppLog.e(tag, "营销区功能调登陆menuId为空");
			} else {
				SharedPreferences sharedPreferences = act.getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);
				String last_local_latitude = sharedPreferences.getString("LAST_LOCAL_LATITUDE", "0");
				String last_local_longitude = sharedPreferences.getString("LAST_LOCAL_LONGITUDE", "0");
				String totalLoginUrl = UrlManager.getUrl("merchent_url").replace("@url", toUrl)
						.replace("@menuId", menuId).replace("@latitude", "" + last_local_latitude)
						.replace("@longitude", "" + last_local_longitude);
				UserSession.getInstance().setSelectTag("loginForYXComm");
				UserSession.getInstance().setTargetUrl(toUrl);
				UserSession.getInstance().setMenuId(menuId);
				if (UserSession.getInstance().isLoggedIn()) {
					showProgressDlg(act);
					new MerCherThread(totalLoginUrl).start();
				} else {
					act.runOnUiThread(loginPopRunnable());
				}
			}
		}
	}

	/**
	 * Sends one merchant login request off the UI thread and leaves all reply handling to handler.
	 */
	class MerCherThread extends Thread {
		private String url;

		public MerCherThread(String url) {
			super();
			this.url = url;
		}

		@Override
		public void run() {
			AppLog.d(tag, "发送到网站的请求地址:" + url);
			// 同步登录, 返回 {isTimeOut, url} 由 handler(20) 处理
			UserSession.getInstance();
			// Cookies come from the host cookie map under prodHost, with no request body. The raw
			// response, possibly null, goes to handler as what 20.
			final String result = NetUtil.sendFormRequestWithEntity(this.url, (HttpEntity) null,
					(List) UserSession.getHostCookies().get(AppConfig2.prodHost));
			final Message message = new Message();
			message.obj = result;
			message.what = 20;
			handler.sendMessage(message);
		}
	}

	@JavascriptInterface
	public void merchShopId(final String message) {
		AppLog.d(tag, "merchShopId:" + message);
		act.runOnUiThread(new ShopFavoriteTask(this, message));
	}

	@JavascriptInterface
	public void merchShopSelected(final String message) {
		AppLog.d(tag, "merchShopSelected:" + message);
		act.runOnUiThread(new ShopSelectedTask(this, message));
	}

	@JavascriptInterface
	public void merchShopUnSelect(final String message) {
		AppLog.d(tag, "merchShopUnSelect:" + message);
		act.runOnUiThread(new ShopUnselectedTask(this, message));
	}

	/**
	 * All three card fields are required, and a missing one is printed and starts nothing. The
	 * guard is reset to 0 either way.
	 */
	@JavascriptInterface
	public void moreCreditCard(final String jsonStr) {
		AppLog.i(tag, "信用卡多产品...");
		if (reentryGuard <= 0) {
			reentryGuard++;
			JSONObject json;
			try {
				json = new JSONObject(jsonStr);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("load_url", "creditCardMore");
				bundle.putString("cardNum", json.getString("cardNum"));
				bundle.putString("cardSign", json.getString("cardSign"));
				bundle.putString("cardTypeRecord", json.getString("cardTypeRecord"));
				intent.setAction("cn.com.landania.mbank.xw.action.account");
				intent.putExtras(bundle);
				act.startActivity(intent);
				act.overridePendingTransition(0, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			reentryGuard = 0;
		}
	}

	@JavascriptInterface
	public void myBanCard(final String jsonStr) {
		AppLog.i(tag, "进入办卡...");
		if (reentryGuard <= 0) {
			reentryGuard++;
			JSONObject json;
			try {
				json = new JSONObject(jsonStr);
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("load_url", "myBanCard");
				bundle.putString("CardDesc", json.getString("CardDesc"));
				bundle.putString("CardName", json.getString("CardName"));
				bundle.putString("CardClientId", json.getString("CardClientId"));
				bundle.putString("cardNum", json.getString("cardNum"));
				bundle.putString("cardSign", json.getString("cardSign"));
				bundle.putString("cardTypeRecord", json.getString("cardTypeRecord"));
				intent.setAction("cn.com.landania.mbank.xw.action.account");
				intent.putExtras(bundle);
				act.startActivity(intent);
				act.overridePendingTransition(0, 0);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			reentryGuard = 0;
		}
	}

	/**
	 * 打开相机或相册，type为0打开相机，为1打开相册
	 */
	@JavascriptInterface
	public void openCamera(final String jsonStr) {
		// The JS function name in "func" is stored in AppConfig.cachedText for the image result.
		// Type "0" opens the camera, "1" the gallery, and any other value does nothing.
		try {
			JSONObject j = new JSONObject(jsonStr);
			String type = j.getString("type");
			AppConfig.cachedText = j.getString("func");
			if (type.equals("0")) {
				ImagePicker.openCamera(act);
			} else if (type.equals("1")) {
				ImagePicker.openGallery(act);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only status "1" raises isShowChouJiang; nothing here lowers it.
	 */
	@JavascriptInterface
	public void receiveLayerIdentify(String para) {
		try {
			String status = new JSONObject(para).getString("status");
			if (StringUtils.isNotEmpty(status) && status.equals("1")) {
				isShowChouJiang = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存二维码图片到本地相册
	 */
	@JavascriptInterface
	public void saveQRcode() {
		// Copies a bundled asset into the media store once.
		InputStream open = null;
		try {
			open = act.getResources().getAssets().open("cmbc_twoCode.jpg");
			Bitmap bm = BitmapFactory.decodeStream(open);
			ContentResolver cr = act.getContentResolver();
			SharedPreferences sharedPreferences = act.getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);
			String urlpath = sharedPreferences.getString("imagePath", "");
			// The stored path from an earlier save is checked on disk; if the file still exists
			// only a toast is shown, and that early return also skips the media scan below.
			if (urlpath != null && !urlpath.equals("") && new File(urlpath).exists()) {
				DialogUtil.showToast(ctx, "相册中已存在此图片!");
				return;
			}
			String url = MediaStore.Images.Media.insertImage(cr, bm, "cmbc_twoCode.jpg", "");
			open.close();
			if (url == null) {
				return;
			}
			Uri uri = Uri.parse(url);
			String pathString = getFilePathByContentResolver(ctx, uri);
			SharedPreferences.Editor edit = sharedPreferences.edit();
			edit.putString("imagePath", pathString);
			edit.commit();
			DialogUtil.showToast(ctx, "图片已保存到相册!");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (open != null) {
				try {
					open.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Reached after a successful save, a null insert result or an IOException; it scans the
		// external storage root rather than the saved file.
		MediaScannerConnection.scanFile(act, new String[] { Environment.getExternalStorageDirectory().toString() },
				null, null);
	}

	/**
	 * 储存在messageId字段
	 */
	@JavascriptInterface
	public void saveToSp(String recmdNoticeMessageId) {
		// Stored under informationStr and committed synchronously.
		SharedPreferences.Editor edit = act.getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE).edit();
		edit.putString("informationStr", recmdNoticeMessageId);
		edit.commit();
		AppLog.i(tag, "存储messageId:" + recmdNoticeMessageId);
	}

	/**
	 * remainPoint updates the session when present. A blank responseUrl shows a toast, one
	 * pointing at the ticket site loads directly, any other goes through
	 * toLoadIntegrationMarketJsp, and a missing responseUrl shows a different toast.
	 */
	@JavascriptInterface
	public void serverResponseOrder(String loadUrl) {
		try {
			AppLog.d(tag, "订单处理结果json:" + loadUrl);
			JSONObject jsonObj = new JSONObject(loadUrl);
			if (jsonObj.has("remainPoint")) {
				String remainPoint = jsonObj.getString("remainPoint");
				AppLog.d(tag, "订单处理结果---------remainPoint:" + remainPoint);
				UserSession.getInstance().setRemainPoint(remainPoint);
			}
			if (jsonObj.has("responseUrl")) {
				String responseUrl = jsonObj.getString("responseUrl");
				AppLog.d(tag, "加载的url:" + responseUrl);
				if (StringUtils.isBlank(responseUrl)) {
					DialogUtil.showToast(ctx, "服务器返回支付结果不正确！");
				} else if (responseUrl.contains(AppConfig2.wangpiaoUrl)) {
					webkitView.loadUrl(responseUrl, "");
				} else {
					toLoadIntegrationMarketJsp(responseUrl);
				}
			} else {
				DialogUtil.showToast(ctx, "服务器没有返回支付结果！");
			}
		} catch (Exception e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	@JavascriptInterface
	public void serverResponseOrderHY(String json) {
		try {
			AppLog.d(tag, "订单处理结果json:" + json);
			JSONObject jsonObj = new JSONObject(json);
			if (jsonObj.has("responseUrl")) {
				String responseUrl = jsonObj.getString("responseUrl");
				if (StringUtils.isNotBlank(responseUrl)) {
					String[] responseArray = responseUrl.split("\\?payresult=");
					if (responseArray.length == 2) {
						responseUrl = responseArray[0] + "?payresult=" + URLEncoder.encode(responseArray[1], "UTF-8");
					}
				}
				toLoadIntegrationMarketJspHY(responseUrl);
			} else {
				AppLog.e(tag, "积分商城订单处理结果url不正确。");
			}
		} catch (Exception e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	/**
	 * Logs out and shows the message only while the activity is still running.
	 */
	@JavascriptInterface
	public void sessionTimeOutToMain(final String msg) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (!act.isFinishing()) {
					UserSession.getInstance().logout();
					DialogUtil.showToast(act, msg);
				}
			}
		});
	}

	/**
	 * HCE:设置默认卡
	 */
	@JavascriptInterface
	public String setDefaultCard(final String appCardId, final String callback) {
		return HceClient.getInstance().getPaymentCardInfo(appCardId);
	}

	/**
	 * Must be called before any method that loads through webkitView, since the constructor leaves
	 * it null.
	 */
	public void setWebkitView(WebKitView webkitView) {
		this.webkitView = webkitView;
	}

	/**
	 * Offers the NFC settings prompt only when NFC hardware is available but switched off.
	 */
	@JavascriptInterface
	public void settingNFCAction() {
		if (NfcSupport.isAvailable(act) && !NfcAdapter.getDefaultAdapter(act).isEnabled()) {
			cn.com.landania.mbank.cache.DialogUtil.showConfirmDialog(act, act.getResources().getString(R.string.nfc_setting),
					new NfcSettingsCallback(this));
		}
	}

	@JavascriptInterface
	public void shareToOther(String message) {
		Intent intent = new Intent(act, ShareMenuActivity.class);
		intent.putExtra("message", message);
		act.startActivity(intent);
		act.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * 弹出一个不可取消的密码键盘，并返回密码输入框的内容的密文
	 */
	@JavascriptInterface
	public void showAddDialog(final String jsonStr) {
		// The keyboard runs in PassguardKeyboardAct with isNum false. The result reaches
		// callNumcallback only for result type 3, and the callback is registered statically before
		// the activity starts.
		AppLog.i(tag, "new showAddDialog方法被调用了" + jsonStr);
		try {
			JSONObject j = new JSONObject(jsonStr);
			Intent intent = new Intent(act, PassguardKeyboardAct.class);
			intent.putExtra("jsonStr", jsonStr);
			intent.putExtra("isNum", false);
			callNumcallback = j.getString("callback");
			PassguardKeyboardAct.setCallback(new PassguardKeyboardAct.resultCallback() {
				@Override
				public void callback(int type, String result) {
					if (type == 3) {
						webView.loadUrl("javascript:" + callNumcallback + "('" + result + "')");
					}
				}
			});
			act.startActivity(intent);
		} catch (JSONException e) {
			AppLog.d(tag, e.toString() + " : showAddDialog() error !", e);
		}
	}

	/**
	 * Refuses to open while the digit keyboard is showing and drops the previous alphanumeric
	 * field. min and max must be decimal integers, because Integer.parseInt throws
	 * NumberFormatException and only JSONException is caught.
	 */
	@JavascriptInterface
	public void showAddDialogOld(final String jsonStr) {
		AppLog.i(tag, "showAddDialog该方法被调用了" + jsonStr);
		if (null != editTextpassword && editTextpassword.isKeyBoardShowing()) {
			return;
		}
		editTextpassword1 = null;
		try {
			JSONObject j = new JSONObject(jsonStr);
			final String cipherKey = j.getString("randomNumber") == null ? "" : j.getString("randomNumber");
			String min = j.getString("min") == null ? "" : j.getString("min");
			String max = j.getString("max") == null ? "" : j.getString("max");
			final String errorMsg = j.getString("errorMsg") == null ? "" : j.getString("errorMsg");
			final String nullMsg = j.getString("nullMsg") == null ? "" : j.getString("nullMsg");
			String text = j.getString("text") == null ? "" : j.getString("text");
			String id = j.getString("id") == null ? "" : j.getString("id");
			callBack = j.getString("callback") == null ? "" : j.getString("callback");
			AppLog.d(tag, "启动完成后通知信息请求的cipherKey已获取");
			AppLog.d(tag, "启动完成后通知信息请求的min:" + min);
			AppLog.d(tag, "启动完成后通知信息请求的msg:" + text);
			AppLog.d(tag, "启动完成后通知信息请求的nullMsg:" + id);
			AppLog.i(tag, "启动完成后通知信息请求的callback:" + callBack);
			jianpanview = LayoutInflater.from(act).inflate(R.layout.activity_passwordinputtest, null);
			editTextpassword1 = (PassGuardEdit) jianpanview.findViewById(R.id.PassGuardEdit01);
			editTextpassword1.setEncrypt(true);
			editTextpassword1.setButtonPress(true);
			// For min 6 and max 20, input is limited to 20 characters and must match
			// "[0-9a-zA-Z]{6,20}".
			int setMinLength = Integer.parseInt(min);
			int setMaxLength = Integer.parseInt(max);
			editTextpassword1.setMaxLength(setMaxLength);
			editTextpassword1.setInputRegex("[0-9a-zA-Z]");
			editTextpassword1.setMatchRegex("[0-9a-zA-Z]{" + setMinLength + "," + setMaxLength + "}");
			editTextpassword1.initPassGuardKeyBoard();
			editTextpassword1.StartPassGuardKeyBoard();

			LinearLayout filpLayout = (LinearLayout) jianpanview.findViewById(R.id.flipJianPan);
			LinearLayout jianPan = (LinearLayout) jianpanview.findViewById(R.id.Jianpan);
			((Button) jianpanview.findViewById(R.id.btnPasswordSubmit)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Submit replies only with a non-empty cipher and then closes the keyboard;
					// otherwise the keyboard stays open. Cancel always replies "0".
					String passwordCipher = editTextpassword1.getPassGuardCtrl().getPasswordengine2(nullMsg, errorMsg,
							cipherKey);
					if (!"".equals(passwordCipher) && passwordCipher != null) {
						webView.loadUrl("javascript:" + callBack + "('" + passwordCipher + "')");
						closeKeyBoard();
					}
				}
			});
			((Button) jianpanview.findViewById(R.id.btnPassWordCancel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.loadUrl("javascript:" + callBack + "('0')");
					closeKeyBoard();
				}
			});
			int height = editTextpassword1.getKeyBoardHeight();// 获取键盘高度
			ViewGroup.LayoutParams p = filpLayout.getLayoutParams();
			// The container height is the button bar height plus the keyboard height plus 3, so
			// the keyboard fits below the buttons.
			p.height = jianPan.getLayoutParams().height + height + 3;
			filpLayout.setLayoutParams(p);

			editTextpassword1.setKeyBoardHideAction(new HidePasswordViewAction(this));
			showPWdPadView1();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 键盘交易密码控件
	 */
	@JavascriptInterface
	public void showAddDigitDialog(final String jsonStr) {
		AppLog.i(tag, "new showAddDigitDialog方法被调用了" + jsonStr);
		try {
			JSONObject j = new JSONObject(jsonStr);
			Intent intent = new Intent(act, PassguardKeyboardAct.class);
			intent.putExtra("jsonStr", jsonStr);
			intent.putExtra("isNum", true);
			callNumcallback = j.getString("callback");
			PassguardKeyboardAct.setCallback(new PassguardKeyboardAct.resultCallback() {
				@Override
				public void callback(int type, String result) {
					if (type == 3) {
						webView.loadUrl("javascript:" + callNumcallback + "('" + result + "')");
					}
				}
			});
			act.startActivity(intent);
		} catch (JSONException e) {
			AppLog.d(tag, e.toString() + " : showAddDigitDialog() error !", e);
		}
	}

	/**
	 * 展示数字密码键盘
	 */
	@JavascriptInterface
	public void showAddDigitDialogOld(final String jsonStr) {
		// Mirror of showAddDialogOld for digits, refusing while the alphanumeric keyboard is
		// showing. Its keyboard starts inside showPWdPadView rather than here.
		AppLog.i(tag, "showAddDigitDialog该方法被调用了" + jsonStr);
		if (null != editTextpassword1 && editTextpassword1.isKeyBoardShowing()) {
			return;
		}
		editTextpassword = null;
		try {
			JSONObject j = new JSONObject(jsonStr);
			final String cipherKey = j.getString("randomNumber") == null ? "" : j.getString("randomNumber");
			String min = j.getString("min") == null ? "" : j.getString("min");
			String max = j.getString("max") == null ? "" : j.getString("max");
			final String errorMsg = j.getString("errorMsg") == null ? "" : j.getString("errorMsg");
			final String nullMsg = j.getString("nullMsg") == null ? "" : j.getString("nullMsg");
			String id = j.getString("id") == null ? "" : j.getString("id");
			callBack = j.getString("callback") == null ? "" : j.getString("callback");
			String text = j.getString("text") == null ? "" : j.getString("text");
			AppLog.d(tag, "启动完成后通知信息请求的cipherKey已获取");
			AppLog.d(tag, "启动完成后通知信息请求的min:" + min);
			AppLog.d(tag, "启动完成后通知信息请求的msg:" + text);
			AppLog.d(tag, "启动完成后通知信息请求的nullMsg:" + id);
			AppLog.i(tag, "启动完成后通知信息请求的callback:" + callBack);
			digitview = LayoutInflater.from(act).inflate(R.layout.activity_passwordinputtest, null);
			editTextpassword = (PassGuardEdit) digitview.findViewById(R.id.PassGuardEdit01);
			editTextpassword.setEncrypt(true);
			editTextpassword.setButtonPress(true);

			int setMinLength = Integer.parseInt(min);
			int setMaxLength = Integer.parseInt(max);

			editTextpassword.setMaxLength(setMaxLength);
			editTextpassword.setInputRegex("[0-9]");
			// With min and max both 6 the pattern is "[0-9]{6,6}", so exactly six digits match.
			editTextpassword.setMatchRegex("[0-9]{" + setMinLength + "," + setMaxLength + "}");// 设置正则表达式
			editTextpassword.useNumberPad(true);// 将键盘切换成数字键盘
			editTextpassword.initPassGuardKeyBoard();

			LinearLayout filpLayout = (LinearLayout) digitview.findViewById(R.id.flipJianPan);
			LinearLayout jianPan = (LinearLayout) digitview.findViewById(R.id.Jianpan);
			((Button) digitview.findViewById(R.id.btnPasswordSubmit)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String passwordCipher = editTextpassword.getPassGuardCtrl().getPasswordengine(nullMsg, errorMsg,
							cipherKey);
					if (!"".equals(passwordCipher) && passwordCipher != null) {
						webView.loadUrl("javascript:" + callBack + "('" + passwordCipher + "')");
						closeKeyBoard();
					}
				}
			});
			((Button) digitview.findViewById(R.id.btnPassWordCancel)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					webView.loadUrl("javascript:" + callBack + "('0')");
					closeKeyBoard();
				}
			});

			int height = editTextpassword.getKeyBoardHeight();// 获取键盘高度
			ViewGroup.LayoutParams p = filpLayout.getLayoutParams();
			p.height = jianPan.getLayoutParams().height + height + 3;
			filpLayout.setLayoutParams(p);

			editTextpassword.setKeyBoardHideAction(new HideDigitViewAction(this));

			// The hide action is set before the view is attached, and submit uses
			// getPasswordengine where the alphanumeric variant uses getPasswordengine2.
			showPWdPadView();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 呼出打号键盘
	 */
	@JavascriptInterface
	public void showCallNumFun(final String callNumname) {
		act.runOnUiThread(new ShowCallNumPadTask(this, callNumname));
	}

	/**
	 * The PasswordKeyPad and its view are created on first use only, on the UI thread.
	 */
	@JavascriptInterface
	public void showCallNumFunOld(final String callNumname) {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (callNumdpk == null) {
					callNumdpk = new PasswordKeyPad(ctx, SysClientJsImpl.this);
					callNumview = callNumdpk.inflateView();
				}
				showCallNumView();
			}
		});
	}

	/**
	 * 显示键盘布局
	 */
	@JavascriptInterface
	public void showContextPadFun(final String contextPadConfig) {
		// The ContentPad is created on the calling thread the first time, when contextview is
		// still null; later calls reuse it.
		if (contextview == null) {
			contentPad = new ContentPad(ctx, SysClientJsImpl.this, webView);
			contextview = contentPad.inflateView();
		}
		showContextPad(contextPadConfig);
	}

	@JavascriptInterface
	public void showMessage(String message) {
		DialogUtil.showToast(act, message);
	}

	/**
	 * isnum is forwarded as a string. Every result, whatever its type, goes to callNumcallback,
	 * which keeps its previous value when the JSON has no callback key.
	 */
	@JavascriptInterface
	public void showPassguardDS(final String jsonStr) {
		AppLog.i(tag, "new showPassguardDS方法被调用了" + jsonStr);
		try {
			JSONObject j = new JSONObject(jsonStr);
			Intent intent = new Intent(act, PassguardKeyboardActDS.class);
			intent.putExtra("jsonStr", jsonStr);
			intent.putExtra("isNum", j.getString("isnum"));
			if (j.has("callback")) {
				callNumcallback = j.getString("callback");
			}
			PassguardKeyboardActDS.setCallback(new PassguardKeyboardActDS.resultCallback() {
				@Override
				public void callback(int type, String result) {
					webView.loadUrl("javascript:" + callNumcallback + "('" + result + "')");
				}
			});
			act.startActivity(intent);
		} catch (JSONException e) {
			AppLog.d(tag, e.toString() + " : showAddDigitDialog() error !", e);
		}
	}

	@JavascriptInterface
	public void showPasswdPadFun(final String json) {
		act.runOnUiThread(new ShowPasswordPadTask(this, json));
	}

	@JavascriptInterface
	public void showPicDialog() {
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.activity.mobile.ShowDialogActivity");
		act.startActivity(intent);
	}

	/**
	 * 分期购公益捐款
	 */
	@JavascriptInterface
	public void showPicForDonation(final String donation) {
		// Hands the donation JSON to the thank-you page and finishes the current activity.
		if (act != null) {
			AppLog.d(tag, "公益捐款，捐款成功后，跳到感谢捐款页面.");
			Intent intent = new Intent(act, PicForDonationActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("JSON", donation);
			intent.putExtras(bundle);
			act.startActivity(intent);
			act.overridePendingTransition(0, 0);
			act.finish();
		}
	}

	/**
	 * 公益捐款页面广告跳转感谢捐款接口使用
	 */
	@JavascriptInterface
	public void showPublicGoodDonation() {
		if (act != null) {
			AppLog.d(tag, "公益捐款，捐款成功后，跳到感谢捐款页面.");
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.activity.PublicGoodDonationActivity");
			act.startActivity(intent);
			act.overridePendingTransition(0, 0);
			act.finish();
		}
	}

	/**
	 * 显示标题栏
	 */
	@JavascriptInterface
	public void showTitle() {
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (titleBarLayout != null) {
					titleBarLayout.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	@JavascriptInterface
	public void showdatepick(final String json) {
		act.runOnUiThread(new DatePickTask(this, json));
	}

	/**
	 * 展示数字键盘
	 */
	@JavascriptInterface
	public void showdigitpad(final String json) {
		// Both digit pad variants log and post their task to the UI thread.
		AppLog.d(tag, "新金额数字键盘.str:" + json);
		act.runOnUiThread(new ShowDigitPadTask(this, json));
	}

	@JavascriptInterface
	public void showdigitpadOld(final String json) {
		AppLog.d(tag, "showdigitpad().str:" + json);
		act.runOnUiThread(new ShowNumPadTask(this, json));
	}

	/**
	 * Needs the encrypted login field and login_status "1". The field is decrypted as in
	 * gotoWelcomePageEncrypt, and an empty plaintext changes nothing.
	 */
	@JavascriptInterface
	public void smsLoginCheck(String message) {
		SharedPreferences sharedPreferences = act.getSharedPreferences("LOGIN_INFOS", Context.MODE_PRIVATE);
		if (StringUtil.isNotEmpty(message)) {
			try {
				JSONObject json = new JSONObject(message);
				// The session is marked logged in and the copied fields match applyLoginInfo,
				// except that DeviceBindStatus is not read here.
				if (json.has("CMBC_LOGIN") && json.has("login_status")
						&& json.getString("login_status").equals("1")) {
					byte[] content = AesCipher.decrypt(AesCipher.decode(json.getString("CMBC_LOGIN")),
							LoginController.yqKey.getBytes());
					String decryStr = new String(content, "utf-8");
					AppLog.i(tag, "smsLoginCheck");
					if (!StringUtil.isEmpty(decryStr)) {
						UserSession userSession = UserSession.getInstance();
						userSession.setLoggedIn(true);
						LoginController.isLoggingIn = false;
						JSONObject loginJson = new JSONObject(decryStr);
						if (loginJson.has("SYQKEY")) {
							String sKey = loginJson.getString("SYQKEY");
							LoginController.lastUserNo = KeyDigest.digest(LoginController.yqKey + sKey);
						}
						if (loginJson.has("InitPassword")) {
							userSession.setInitPassword(loginJson.getString("InitPassword"));
						}
						if (loginJson.has("telephone")) {
							String phoneNo = loginJson.getString("telephone");
							userSession.setTelephone(phoneNo);
							if (sharedPreferences.getBoolean("isSaveUserNo", true)) {
								sharedPreferences.edit().putString("UserNos", phoneNo).commit();
							}
						}
						if (loginJson.has("custId")) {
							userSession.setCustId(loginJson.getString("custId"));
						}
						if (loginJson.has("custInfo")) {
							userSession.setCustInfo(loginJson.getString("custInfo"));
						}
						if (loginJson.has("lognTime")) {
							userSession.setLoginTime(loginJson.getString("lognTime"));
						}
						if (loginJson.has("loginCount")) {
							userSession.setLoginCount(loginJson.getString("loginCount"));
						}
						if (loginJson.has("custName")) {
							userSession.setCustName(loginJson.getString("custName"));
						}
						if (loginJson.has("sex")) {
							userSession.setSex(loginJson.getString("sex"));
						}
						if (loginJson.has("DeviceModel")) {
							userSession.setDeviceModel(loginJson.getString("DeviceModel"));
						}
						if (loginJson.has("custBackLog")) {
							userSession.setCustBackLog(loginJson.getString("custBackLog"));
						}
						// LoginController makes Handlers: it is built on the UI thread (pages call this on the JavaBridge thread)
						act.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								LoginController.isLoggingIn = false;
								new SmsLoginSsidRecordTask(SysClientJsImpl.this, new LoginController(act)).start();
							}
						});
						UserSession userSession1 = UserSession.getInstance();
						// The redirect comes from LoginController.pendingPage. A first login whose
						// guide has not been shown goes to the guide, and only the other branch
						// binds uniqueIDTNO, then either finishes or goes to the redirect.
						String redirectUrl = LoginController.pendingPage;
						if ("1".equals(userSession1.getFirstLoginFlag()) && !userSession1.isGuideShown()) {
							userSession1.setGuideNextUrl(redirectUrl);
							runOnUIGotoMbank("Guide_Root_URL");
						} else {
							if (loginJson.has("uniqueIDTNO")) {
								AnalyticsHelper.bindUser(act, loginJson.getString("uniqueIDTNO"));
								GlobalConfig.getInstance(act.getApplicationContext()).putString2("msgClientId",
										loginJson.getString("uniqueIDTNO"));
							}
							if (StringUtil.isEmpty(redirectUrl)) {
								act.finish();
							} else {
								runOnUIGotoMbank(redirectUrl);
							}
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (Exception e) {
				AppLog.d(tag, e.getMessage(), e);
				e.printStackTrace();
			}
		}
	}

	/**
	 * 网票网生成的订单信息发送到服务器
	 */
	@JavascriptInterface
	public void submitInternetTicketOrder(String orderInfo) {
		// orderInfo is appended unencoded after "?orderinfo=". Logged in, the URL loads at once;
		// otherwise it becomes the select tag for after login.
		AppLog.d(tag, "网票网提交订单后向客户端发送的数据:" + orderInfo);
		UserSession userSession = UserSession.getInstance();
		String internetTicketUrlStr = (String) UrlManager.pageUrls.get("internetTicketUrlKey");
		StringBuffer saveUrl = new StringBuffer();
		saveUrl.append(internetTicketUrlStr).append("?orderinfo=" + orderInfo);
		UrlManager.pageUrls.put("tempUrlForInternetTicket", saveUrl.toString());
		if (userSession.isLoggedIn()) {
			webkitView.loadUrl(UrlManager.getUrl("tempUrlForInternetTicket"), "");
		} else {
			UserSession.getInstance().setSelectTag("tempUrlForInternetTicket");
			act.runOnUiThread(loginPopRunnable());
		}
	}

	/**
	 * The order parameters are appended to the submit URL, which then goes through
	 * toLoadIntegrationMarketJsp.
	 */
	@JavascriptInterface
	public void submitOrder(String orderParams) {
		try {
			String url = UrlManager.getUrl("intgrationMarketSubmitOrder");
			StringBuffer sb = new StringBuffer(url);
			sb.append(orderParams);
			AppLog.d(tag, "积分商城提交的url：" + sb.toString());
			toLoadIntegrationMarketJsp(sb.toString());
		} catch (Exception e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	@JavascriptInterface
	public void submitOrderBG(String response) {
		if (StringUtils.isBlank(response)) {
			return;
		}
		AppLog.d(tag, "encrypOrder是" + response);
		String url = UrlManager.getUrl("beiguan_order_submit");
		toLoadPayPageWithJsonParam(new StringBuffer(url).append(response).toString());
	}

	@JavascriptInterface
	public void submitOrderDLB(String encrypOrderStr) {
		AppLog.d(tag, "哆啦宝:" + encrypOrderStr);
		if (StringUtils.isBlank(encrypOrderStr)) {
			return;
		}
		AppLog.d(tag, "encrypOrderStr是" + encrypOrderStr);
		String url = UrlManager.getUrl("DLBSubmitOrder");
		StringBuffer sb = new StringBuffer(url);
		sb.append(encrypOrderStr);
		AppLog.d(tag, "哆啦宝提交的url：" + sb.toString());
		toLoadPayPageWithJsonParam(sb.toString());
	}

	/**
	 * Logged in, the converted URL loads directly; otherwise it is stored under
	 * dy_dianyingpiao_jspurl, and gotoMBank's merchant branch reopens it after login.
	 */
	@JavascriptInterface
	public void submitOrderDYDYP(String encrypOrderStr) {
		AppLog.d(tag, "电银-电影票订单密文:" + encrypOrderStr);
		if (!StringUtils.isBlank(encrypOrderStr)) {
			UserSession userSession = UserSession.getInstance();
			String requestUrl = UrlManager.getUrl("DYDYPSubmitOrder") + encrypOrderStr;
			AppLog.d(tag, "电银-电影票 订单请求的url是：" + requestUrl);
			// The query is rewritten as JSON. "x?a=1&b=2" becomes x?{"a":"1","b":"2"}, and text
			// after a second "?" is dropped, so "x?a=1?b=2" becomes x?{"a":"1"}.
			if (requestUrl.contains("?") && !requestUrl.endsWith("?")) {
				String[] split = requestUrl.split("\\?");
				requestUrl = split[0] + "?" + formatParamToJson(split[1]).toString();
				AppLog.d(tag, "电银-电影票参数转json后url为" + requestUrl);
			}
			if (userSession.isLoggedIn()) {
				AppLog.d(tag, "电银-电影票已登录！跳转到mbankhome，requestUrl是" + requestUrl);
				webkitView.loadUrl(requestUrl, "");
			} else {
				UrlManager.menuUrls.put("dy_dianyingpiao_jspurl", requestUrl);
				UserSession.getInstance().setSelectTag("dy_dianyingpiao_jspurl");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	@JavascriptInterface
	public void submitOrderDYFJP(String encrypOrderStr) {
		AppLog.d(tag, "电银-东航飞机票订单密文:" + encrypOrderStr);
		if (!StringUtils.isBlank(encrypOrderStr)) {
			Bundle bundle = new Bundle();
			UserSession userSession = UserSession.getInstance();
			String requestUrl = UrlManager.getUrl("DYFJPSubmitOrder") + encrypOrderStr;
			AppLog.d(tag, "电银-东航飞机票 订单请求的url是：" + requestUrl);
			if (requestUrl.contains("?") && !requestUrl.endsWith("?")) {
				String[] split = requestUrl.split("\\?");
				requestUrl = split[0] + "?" + formatParamToJson(split[1]).toString();
				AppLog.d(tag, "电银-东航飞机票参数转json后url为" + requestUrl);
			}
			if (userSession.isLoggedIn()) {
				AppLog.d(tag, "电银-东航飞机票已登录！跳转到mbankhome，requestUrl是" + requestUrl);
				webkitView.loadUrl(requestUrl, "");
			} else {
				UrlManager.menuUrls.put("dy_feijipiao_jspurl", requestUrl);
				bundle.putString("action_url", "dy_feijipiao_jspurl");
				UserSession.getInstance().setSelectTag("dy_feijipiao_jspurl");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	@JavascriptInterface
	public void submitOrderForCash(String encrypOrderStr) {
		AppLog.d(tag, "公共订单接口订单密文:" + encrypOrderStr);
		if (!StringUtils.isBlank(encrypOrderStr)) {
			UserSession userSession = UserSession.getInstance();
			String url = UrlManager.getUrl("merChentSubmitOrder").replace("@orderinfo", encrypOrderStr);
			MenuBean bean = UserSession.getInstance().getMenuBean();
			String requestUrl;
			// A missing menu bean counts as hidden, so it gives "no".
			if (bean != null && !bean.isHideTitle()) {
				requestUrl = url.replace("@showTitle", "yes");
			} else {
				requestUrl = url.replace("@showTitle", "no");
			}
			AppLog.d(tag, "公共订单 请求的url是：" + requestUrl);
			if (requestUrl.contains("?") && !requestUrl.endsWith("?")) {
				String[] split = requestUrl.split("\\?");
				requestUrl = split[0] + "?" + formatParamToJson(split[1]).toString();
				AppLog.d(tag, "公共订单参数转json后url为" + requestUrl);
			}
			if (userSession.isLoggedIn()) {
				AppLog.d(tag, "公共订单已登录！跳转到mbankhome，requestUrl是" + requestUrl);
				webkitView.loadUrl(requestUrl, "");
			} else {
				UrlManager.menuUrls.put("common_merchent_jspurl", requestUrl);
				UserSession.getInstance().setSelectTag("common_merchent_jspurl");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	@JavascriptInterface
	public void submitOrderForComm(String message) {
		String eventNo = null;
		AppLog.d(tag, "公共订单接口订单密文:" + message);
		if (!StringUtils.isBlank(message)) {
			String order = null;
			try {
				JSONObject json = new JSONObject(message);
				order = json.getString("order");
				eventNo = json.getString("eventNo");
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
			UserSession userSession = UserSession.getInstance();
			String url = UrlManager.getUrl("merChentSubmitOrderForComm").replace("@eventNo", eventNo)
					.replace("@order", order);
			String requestUrl;
			if (UserSession.getInstance().isShowTitle()) {
				requestUrl = url.replace("@showTitle", "yes");
			} else {
				requestUrl = url.replace("@showTitle", "no");
			}
			AppLog.d(tag, "公共订单 请求的url是：" + requestUrl);
			if (requestUrl.contains("?") && !requestUrl.endsWith("?")) {
				String[] split = requestUrl.split("\\?");
				requestUrl = split[0] + "?" + formatParamToJson(split[1]).toString();
				AppLog.d(tag, "公共订单参数转json后url为" + requestUrl);
			}
			if (userSession.isLoggedIn()) {
				webkitView.loadUrl(requestUrl, "");
			} else {
				UrlManager.menuUrls.put("common_merchent_jspurl", requestUrl);
				UserSession.getInstance().setSelectTag("common_merchent_jspurl");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	@JavascriptInterface
	public void submitOrderHCCP(String encrypOrderStr) {
		AppLog.d(tag, " 华彩彩票:" + encrypOrderStr);
		if (StringUtils.isBlank(encrypOrderStr)) {
			return;
		}
		AppLog.d(tag, "encrypOrderStr是" + encrypOrderStr);
		String url = UrlManager.getUrl("HCCPSubmitOrder");
		StringBuffer sb = new StringBuffer(url);
		sb.append(encrypOrderStr);
		AppLog.d(tag, "九歌彩票提交的url：" + sb.toString());
		toLoadPayPageWithJsonParam(sb.toString());
	}

	/**
	 * The name field is appended to the submit URL and loaded through the YX_LOAD_JSP key; a blank
	 * name or bad JSON loads nothing.
	 */
	@JavascriptInterface
	public void submitOrderHY(String encrypOrder) {
		AppLog.d(tag, " 瀚银商城提交订单:" + encrypOrder);
		if (StringUtils.isBlank(encrypOrder)) {
			return;
		}
		try {
			String previousUrl = new JSONObject(encrypOrder).getString("name");
			if (StringUtils.isBlank(previousUrl)) {
				return;
			}
			String url = UrlManager.getUrl("YXSubmitOrder");
			StringBuffer sb = new StringBuffer(url);
			sb.append(previousUrl);
			AppLog.d(tag, "瀚银商城提交的url：" + sb.toString());
			toLoadIntegrationMarketJspHY(sb.toString());
		} catch (Exception e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	@JavascriptInterface
	public void submitOrderJGCP(String encrypOrderStr) {
		AppLog.d(tag, " 九歌彩票:" + encrypOrderStr);
		if (StringUtils.isBlank(encrypOrderStr)) {
			return;
		}
		AppLog.d(tag, "encrypOrderStr是" + encrypOrderStr);
		String url = UrlManager.getUrl("JGCPSubmitOrder");
		StringBuffer sb = new StringBuffer(url);
		sb.append(encrypOrderStr);
		AppLog.d(tag, "九歌彩票提交的url：" + sb.toString());
		toLoadPayPageWithJsonParam(sb.toString());
	}

	@JavascriptInterface
	public void submitOrderShangPin(String encrypOrderStr) {
		AppLog.d(tag, " 尚品商城:" + encrypOrderStr);
		if (StringUtils.isBlank(encrypOrderStr)) {
			return;
		}
		AppLog.d(tag, "encrypOrderStr是" + encrypOrderStr);
		String url = UrlManager.getUrl("ShangPinSubmitOrder");
		StringBuffer sb = new StringBuffer(url);
		sb.append(encrypOrderStr);
		AppLog.d(tag, "尚品商城提交的url：" + sb.toString());
		toLoadPayPageWithJsonParam(sb.toString());
	}

	@JavascriptInterface
	public void submitOrderYHJ(String previousUrl) {
		AppLog.d(tag, " 优惠劵订单:" + previousUrl);
		if (StringUtils.isBlank(previousUrl)) {
			return;
		}
		AppLog.d(tag, "encrypOrderStr是" + previousUrl);
		String url = UrlManager.getUrl("YHJSubmitOrder");
		StringBuffer sb = new StringBuffer(url);
		sb.append(previousUrl);
		AppLog.d(tag, "口袋优惠提交的url：" + sb.toString());
		toLoadIntegrationMarketJspYHJ(sb.toString());
	}

	/**
	 * The page loads on the calling thread, while the title bar is hidden on the UI thread.
	 */
	@JavascriptInterface
	public void submitOrderYXQHD(String encrypOrder) {
		AppLog.d(tag, " 营销活动提交订单:" + encrypOrder);
		if (StringUtils.isBlank(encrypOrder)) {
			return;
		}
		try {
			String name = new JSONObject(encrypOrder).getString("name");
			if (!StringUtils.isBlank(name)) {
				String url = UrlManager.getUrl("YXQHDSubmitOrder");
				StringBuffer sb = new StringBuffer(url);
				sb.append(name);
				AppLog.d(tag, "营销活动提交的url：" + sb.toString());
				webkitView.loadUrl(sb.toString(), "");
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (titleBarLayout != null) {
							titleBarLayout.setVisibility(View.GONE);
						}
					}
				});
			}
		} catch (Exception e) {
			AppLog.d(tag, e.getMessage(), e);
		}
	}

	@JavascriptInterface
	public void toBeiGuanLogin(String toUrl) {
		if (!StringUtils.isBlank(toUrl)) {
			UserSession.getInstance().setMenuId("beiguan");
			UserSession.getInstance().setTargetUrl(toUrl);
			if (!StringUtils.isEmpty("beiguan")) {
				SharedPreferences sharedPreferences = act.getSharedPreferences(AppConfig2.settingsKey, Context.MODE_PRIVATE);
				String last_local_latitude = sharedPreferences.getString("LAST_LOCAL_LATITUDE", "0");
				String last_local_longitude = sharedPreferences.getString("LAST_LOCAL_LONGITUDE", "0");
				String totalLoginUrl = null;
				try {
					// UTF-8 support is required on every Java platform, so the encoding exception
					// cannot occur and totalLoginUrl is always built.
					totalLoginUrl = UrlManager.getUrl("merchent_url").replace("@url", URLEncoder.encode(toUrl, "UTF-8"))
							.replace("@menuId", "beiguan").replace("@latitude", "" + last_local_latitude)
							.replace("@longitude", "" + last_local_longitude);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				if (UserSession.getInstance().isLoggedIn()) {
					showProgressDlg(act);
					new MerCherThread(totalLoginUrl).start();
				} else {
					UserSession.getInstance().setSelectTag("loginForComm");
					act.runOnUiThread(loginPopRunnable());
				}
			}
		}
	}

	/**
	 * 滚动广告 显示跳转
	 */
	@JavascriptInterface
	public void toClientInterface(final String message) {
		// Only functionId "1001" has an effect: it raises isShowChouJiang.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					AppLog.i(tag, "push服务接收资讯 toClientInterface ,传入的函数 :  " + message);
					JSONObject jsonObject = new JSONObject(message);
					if ("1001".equals(jsonObject.getString("functionId"))) {
						isShowChouJiang = true;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * An active credit card menu, or a credit card web activity on menu MB130000, returns to the
	 * credit card menu; anything else goes back through goBack.
	 */
	@JavascriptInterface
	public void toCredit() {
		if (XinYongKa.isActive()) {
			goBackCreditCard("MB130000");
		} else if (act instanceof CreditCardWebActivity) {
			String id = ((CreditCardWebActivity) act).getMenuId();
			if (id.equals("MB130000")) {
				goBackCreditCard(id);
			} else {
				goBack();
			}
		} else {
			goBack();
		}
	}

	/**
	 * 进入积分商城页面
	 */
	@JavascriptInterface
	public void toJiFenMerchent(String json) {
		// Shows the loading dialog first, because jifenQuery blocks on the network in the worker
		// thread.
		AppLog.i(tag, "跳转到积分商城....." + json);
		showProgressDlg(act);
		new Thread() {
			public void run() {
				jifenQuery();
			}
		}.start();
	}

	@JavascriptInterface
	public void toJinRongLiCai() {
		AppLog.i(tag, "私人银行产品超市...");
		Intent intent = new Intent();
		intent.setAction("cn.com.landania.mbank.xw.activity.mobile.PrivateBankActivity");
		act.startActivity(intent);
		act.overridePendingTransition(0, 0);
		act.finish();
	}

	@JavascriptInterface
	public void toLastPage() {
		webkitView.goBack();
	}

	/**
	 * 进入电影票页面
	 */
	@JavascriptInterface
	public void toLoadFilmTicketJsp(final String loadUrl, final boolean isNeedLogin) {
		// Does nothing when isNeedLogin is false. When logged in, the phone number is added with
		// "&", so loadUrl must already hold a query; otherwise the bare URL is kept for after
		// login.
		AppLog.d(tag, "获取订单前登录验证的信息" + loadUrl + ",isNeedLogin:" + isNeedLogin);
		UserSession userSession = UserSession.getInstance();
		if (isNeedLogin) {
			if (userSession.isLoggedIn()) {
				AppLog.d(tag, "获取订单信息钱的登录验证 已登录");
				// 已登录,则在url后追加当前登录用户的信息
				String tempUrl = loadUrl + "&phoneNumber=" + userSession.getTelephone();
				UrlManager.menuUrls.put("internetTicketBaseTempUrlKey", tempUrl);
				webkitView.loadUrl(UrlManager.getUrl("internetTicketBaseTempUrlKey"), "");
			} else {
				UrlManager.menuUrls.put("internetTicketBaseTempUrlKey", loadUrl);
				UserSession.getInstance().setSelectTag("internetTicketBaseTempUrlKey");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	/**
	 * 服务器返回url让客户端进行重定向
	 */
	@JavascriptInterface
	public void toLoadIntegrationMarketJsp(String loadUrl) {
		// The URL is stored under a fixed key and read back through UrlManager.getUrl rather than
		// loaded directly.
		AppLog.d(tag, "toLoadIntegrationMarketJsp积分商城要加载的url:" + loadUrl);
		UrlManager.menuUrls.put("INTEGRATION_MARKET_LOAD_JSP", loadUrl);
		webkitView.loadUrl(UrlManager.getUrl("INTEGRATION_MARKET_LOAD_JSP"), "");
	}

	@JavascriptInterface
	public void toLoadIntegrationMarketJspHY(String previousUrl) {
		AppLog.d(tag, "toLoadIntegrationMarketJsp 瀚银商城要加载的url:" + previousUrl);
		UrlManager.menuUrls.put("YX_LOAD_JSP", previousUrl);
		webkitView.loadUrl(UrlManager.getUrl("YX_LOAD_JSP"), "");
	}

	@JavascriptInterface
	public void toLoadIntegrationMarketJspYHJ(String loadUrl) {
		if (loadUrl.contains("?") && !loadUrl.endsWith("?")) {
			String[] split = loadUrl.split("\\?");
			loadUrl = split[0] + "?" + formatParamToJson(split[1]).toString();
		}
		AppLog.d(tag, "toLoadIntegrationMarketJsp 优惠劵转发服务器要加载的url:" + loadUrl);
		webkitView.loadUrl(loadUrl, "");
	}

	/**
	 * Rewrites the query part as JSON, hides the title bar on the UI thread and loads the URL.
	 */
	@JavascriptInterface
	public void toLoadPayPageWithJsonParam(String loadUrl) {
		if (loadUrl.contains("?") && !loadUrl.endsWith("?")) {
			String[] split = loadUrl.split("\\?");
			loadUrl = split[0] + "?" + formatParamToJson(split[1]).toString();
		}
		AppLog.d(tag, "toLoadPayPageWithJsonParam 转发服务器支付页面要加载的url:" + loadUrl);
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (titleBarLayout != null) {
					titleBarLayout.setVisibility(View.GONE);
				}
			}
		});
		webkitView.loadUrl(loadUrl, "");
	}

	/**
	 * When logged out, the current page steps back before login opens, and the target is saved
	 * under INTEGRATION_MARKET_LOGIN.
	 */
	@JavascriptInterface
	public void toLogin(final String toUrl) {
		AppLog.d(tag, "toLogin银行家园,登陆成功后，加载的页面toUrl:" + toUrl);
		if (UserSession.getInstance().isLoggedIn()) {
			webkitView.loadUrl(toUrl, "");
		} else {
			webkitView.goBack();
			UrlManager.menuUrls.put("INTEGRATION_MARKET_LOGIN", toUrl);
			UserSession.getInstance().setSelectTag("INTEGRATION_MARKET_LOGIN");
			act.runOnUiThread(loginPopRunnable());
		}
	}

	/**
	 * Disables MBankAccount first; the logged-out path saves the target under ZX_LOGIN.
	 */
	@JavascriptInterface
	public void toLoginByZX(final String toUrl) {
		AppLog.d(tag, "toLogin银行家园,登陆成功后，加载的页面toUrl:" + toUrl);
		MBankAccount.enabled = false;
		if (UserSession.getInstance().isLoggedIn()) {
			webkitView.loadUrl(toUrl, "");
		} else {
			UrlManager.menuUrls.put("ZX_LOGIN", toUrl);
			UserSession.getInstance().setSelectTag("ZX_LOGIN");
			act.runOnUiThread(loginPopRunnable());
		}
	}

	/**
	 * Logged out, this sets the marketing-login marker that gotoMBank later consumes.
	 */
	@JavascriptInterface
	public void toLoginCommon(String selectTag) {
		if (UserSession.getInstance().isLoggedIn()) {
			loadMessageForNew(selectTag, UrlManager.getUrl("allYXHD_all"));
		} else {
			isYXHD_Login = "yinXiaoQuHuoDong";
			UserSession.getInstance().setSelectTag(selectTag);
			act.runOnUiThread(loginPopRunnable());
		}
	}

	@JavascriptInterface
	public void toLoginDYDYP(String url) {
		AppLog.d(tag, "电银电影票登陆接口要加载的url:" + url);
		if (!StringUtils.isBlank(url)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (UserSession.getInstance().isLoggedIn()) {
				AppLog.d(tag, "电银电影票登陆接口 已登陆！跳转到mbankhome，toUrl是:" + url);
				UrlManager.menuUrls.put("dy_dianyingpiao_url", url);
				bundle.putString("action_url", null);
				bundle.putString("load_url", "dy_dianyingpiao_url");
				bundle.putBoolean("isNotShowTitle", true);
				intent.putExtras(bundle);
				intent.setAction("cn.com.landania.mbank.xw.action.home");
				act.startActivity(intent);
				act.overridePendingTransition(0, 0);
			} else {
				AppLog.d(tag, "电银电影未登陆！跳转到登陆界面,toUrl是" + url);
				UrlManager.menuUrls.put("dy_dianyingpiao_url", url);
				UserSession.getInstance().setSelectTag("dy_dianyingpiao_url");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	@JavascriptInterface
	public void toLoginDYFJP(String url) {
		AppLog.d(tag, "电银飞机票登陆接口要加载的url:" + url);
		if (!StringUtils.isBlank(url)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (UserSession.getInstance().isLoggedIn()) {
				AppLog.d(tag, "电银飞机票登陆接口 已登陆！跳转到mbankhome，toUrl是:" + url);
				UrlManager.menuUrls.put("dy_feijipiao_url", url);
				bundle.putString("action_url", null);
				bundle.putString("load_url", "dy_feijipiao_url");
				bundle.putBoolean("isNotShowTitle", true);
				intent.putExtras(bundle);
				intent.setAction("cn.com.landania.mbank.xw.action.home");
				act.startActivity(intent);
				act.overridePendingTransition(0, 0);
			} else {
				AppLog.d(tag, "电银飞机票未登陆！跳转到登陆界面,toUrl是" + url);
				UrlManager.menuUrls.put("dy_feijipiao_url", url);
				UserSession.getInstance().setSelectTag("dy_feijipiao_url");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	/**
	 * "&mobileType=android" is added to the URL first. Logged in, home restarts on it with the
	 * title hidden and act finishes.
	 */
	@JavascriptInterface
	public void toLoginHCCP(String url) {
		AppLog.d(tag, "华彩彩票登陆url:" + url);
		if (StringUtils.isBlank(url)) {
			return;
		} else {
			url = url + "&mobileType=android";
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (UserSession.getInstance().isLoggedIn()) {
			AppLog.d(tag, "华彩彩票登录成功，toUrl是" + url);
			UrlManager.menuUrls.put("huacaicaipiao_url", url);
			bundle.putString("action_url", null);
			bundle.putString("load_url", "huacaicaipiao_url");
			bundle.putBoolean("isNotShowTitle", true);// 带参数跳转到首页，不显示菜单
			intent.putExtras(bundle);
			intent.setAction("cn.com.landania.mbank.xw.action.home");
			act.startActivity(intent);
			act.overridePendingTransition(0, 0);
			act.finish();
		} else {
			// The logged-out path reloads the second-to-last entry of itemListA and appends it
			// again. With 5 entries the index is 3, and with 1 entry it is 0.
			int size = UrlManager.itemListA.size();
			if (size >= 2) {
				size = size - 2;
			} else {
				size = 0;
			}
			final String beforejsp = (String) UrlManager.itemListA.get(size);
			AppLog.d(tag, "积分商城记录的倒数第二次地址是:" + url);
			if (StringUtils.isNotEmpty(beforejsp)) {
				UrlManager.itemListA.add(beforejsp);
				webkitView.loadUrl(beforejsp, "");
			}
			UrlManager.menuUrls.put("huacaicaipiao_url", url);
			UserSession.getInstance().setSelectTag("huacaicaipiao_url");
			act.runOnUiThread(loginPopRunnable());
		}
	}

	/**
	 * 游戏充值：code为HY01登录，HY02提交订单，HY03关闭页面
	 */
	@JavascriptInterface
	public void toLoginHY(String param) {
		AppLog.d(tag, "游戏充值界面地址:" + param);
		if (StringUtils.isBlank(param)) {
			return;
		}
		String toUrl = "";
		// Plain-string input that does not start with "{" is ignored.
		if (param.trim().startsWith("{")) {
			try {
				JSONObject j = new JSONObject(param);
				if (j.has("name")) {
					toUrl = j.getString("name");
				}
				if (j.has("code")) {
					String code = j.getString("code");
					if ("HY01".equals(code)) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						if (UserSession.getInstance().isLoggedIn()) {
							UrlManager.menuUrls.put("YOUXI_CHONGZHI_URL", toUrl);
							bundle.putString("action_url", null);
							bundle.putString("load_url", "YOUXI_CHONGZHI_URL");
							bundle.putBoolean("isNotShowTitle", true);
							intent.putExtras(bundle);
							intent.setAction("cn.com.landania.mbank.xw.action.home");
							act.startActivity(intent);
							act.overridePendingTransition(0, 0);
						} else {
							int size = UrlManager.itemListC.size();
							if (size >= 2) {
								size = size - 2;
							} else {
								size = 0;
							}
							final String beforejsp = (String) UrlManager.itemListC.get(size);
							AppLog.d(tag, "积分商城记录的倒数第二次地址是:" + param);
							if (StringUtils.isNotEmpty(beforejsp)) {
								UrlManager.itemListC.add(beforejsp);
								webkitView.loadUrl(beforejsp, "");
							}
							UrlManager.menuUrls.put("YOUXI_CHONGZHI_URL", toUrl);
							UserSession.getInstance().setSelectTag("YOUXI_CHONGZHI_URL");
							act.runOnUiThread(loginPopRunnable());
						}
					} else if ("HY02".equals(code)) {
						submitOrderHY(param);
					} else if ("HY03".equals(code)) {// 关闭游戏充值界面
						gotoLeft();
					}
				}
			} catch (JSONException e) {
				AppLog.d(tag, e.getMessage(), e);
			}
		}
	}

	@JavascriptInterface
	public void toLoginJGCP(String url) {
		AppLog.d(tag, "九歌彩票登陆url:" + url);
		if (StringUtils.isBlank(url)) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (UserSession.getInstance().isLoggedIn()) {
			AppLog.d(tag, "九歌彩票已登陆！跳转到mbankhome，toUrl是" + url);
			UrlManager.menuUrls.put("jiugecaipiao_url", url);
			bundle.putString("action_url", null);
			bundle.putString("load_url", "jiugecaipiao_url");
			bundle.putBoolean("isNotShowTitle", true);// 带参数跳转到首页，不显示菜单
			intent.putExtras(bundle);
			intent.setAction("cn.com.landania.mbank.xw.action.home");
			act.startActivity(intent);
			act.overridePendingTransition(0, 0);
			act.finish();
		} else {
			AppLog.d(tag, "九歌彩票未登陆！跳转到登陆界面,toUrl是" + url);
			UrlManager.menuUrls.put("jiugecaipiao_url", url);
			UserSession.getInstance().setSelectTag("jiugecaipiao_url");
			act.runOnUiThread(loginPopRunnable());
		}
	}

	/**
	 * Like toLoginJGCP, except that the logged-out path steps the web view back before login
	 * opens.
	 */
	@JavascriptInterface
	public void toLoginShangPin(String url) {
		AppLog.d(tag, "尚品商城登陆url:" + url);
		if (StringUtils.isBlank(url)) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (UserSession.getInstance().isLoggedIn()) {
			AppLog.d(tag, "尚品已登陆！跳转到mbankhome，toUrl是" + url);
			UrlManager.menuUrls.put("shangpin_url", url);
			bundle.putString("action_url", null);
			bundle.putString("load_url", "shangpin_url");
			bundle.putBoolean("isNotShowTitle", true);
			intent.putExtras(bundle);
			intent.setAction("cn.com.landania.mbank.xw.action.home");
			act.startActivity(intent);
			act.overridePendingTransition(0, 0);
			act.finish();
		} else {
			webkitView.goBack();
			UrlManager.menuUrls.put("shangpin_url", url);
			UserSession.getInstance().setSelectTag("shangpin_url");
			act.runOnUiThread(loginPopRunnable());
		}
	}

	/**
	 * Like toLoginJGCP, except that the logged-in path does not finish the current activity.
	 */
	@JavascriptInterface
	public void toLoginYHJ(String url) {
		AppLog.d(tag, "优惠劵登陆url:" + url);
		if (StringUtils.isBlank(url)) {
			return;
		}
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (UserSession.getInstance().isLoggedIn()) {
			AppLog.d(tag, "口袋购物已登陆！跳转到mbankhome，toUrl是" + url);
			UrlManager.menuUrls.put("koudaigouwu_url", url);
			bundle.putString("action_url", null);
			bundle.putString("load_url", "koudaigouwu_url");
			bundle.putBoolean("isNotShowTitle", true);// 带参数跳转到首页，不显示菜单
			intent.putExtras(bundle);
			intent.setAction("cn.com.landania.mbank.xw.action.home");
			act.startActivity(intent);
			act.overridePendingTransition(0, 0);
		} else {
			AppLog.d(tag, "口袋购物未登陆！跳转到登陆界面,toUrl是" + url);
			UrlManager.menuUrls.put("koudaigouwu_url", url);
			UserSession.getInstance().setSelectTag("koudaigouwu_url");
			act.runOnUiThread(loginPopRunnable());
		}
	}

	/**
	 * Logged in, home restarts on the URL and act finishes. Logged out, a listener that runs after
	 * login is queued, and the second-to-last page of itemListA is picked, index 0 when there are
	 * fewer than two entries.
	 */
	@JavascriptInterface
	public void toMerchentCommonLogin(final String url) {
		int index = 0;
		AppLog.d(tag, "公共登录toLoginMerchentCommon返回的url:" + url);
		if (!StringUtils.isBlank(url)) {
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			if (UserSession.getInstance().isLoggedIn()) {
				AppLog.d(tag, "公共登录登陆接口 已登陆！跳转到mbankhome，toUrl是:" + url);
				UrlManager.menuUrls.put("qunaWang_merchent_url", url);
				bundle.putString("action_url", null);
				bundle.putString("load_url", "qunaWang_merchent_url");
				bundle.putBoolean("isNotShowTitle", true);
				intent.putExtras(bundle);
				intent.setAction("cn.com.landania.mbank.xw.action.home");
				act.startActivity(intent);
				act.overridePendingTransition(0, 0);
				act.finish();
			} else {
				int size = UrlManager.itemListA.size();
				if (size >= 2) {
					index = size - 2;
				}
				final String beforejsp = (String) UrlManager.itemListA.get(index);
				// After login the queued listener reloads the remembered page, or the merchant URL
				// itself when that page is empty.
				act.loginListeners.add(new Runnable() {
					@Override
					public void run() {
						if (StringUtils.isNotEmpty(beforejsp)) {
							webkitView.loadUrl(beforejsp, "");
						} else {
							webkitView.loadUrl(url, "");
						}
					}
				});
				AppLog.d(tag, "公共登录未登陆！跳转到登陆界面,toUrl是" + url);
				UrlManager.menuUrls.put("qunaWang_merchent_url", url);
				UserSession.getInstance().setSelectTag("qunaWang_merchent_url");
				act.runOnUiThread(loginPopRunnable());
			}
		}
	}

	/**
	 * 跳转新版扫一扫
	 */
	@JavascriptInterface
	public void toSaoMao() {
		// Clears the activity stack and finishes without starting any new screen.
		YTActivity.clearActivityStack();
		AppLog.i(tag, "进入到扫描界面。。。。");
		act.finish();
	}

	/**
	 * 跳转短信银行
	 */
	@JavascriptInterface
	public void toSmsHome() {
		YTActivity.clearActivityStack();
		AppLog.i(tag, " 跳到短信银行首页页面。。。。");
		act.overridePendingTransition(0, 0);
		act.finish();
	}

	/**
	 * The stack is cleared before parsing, so a bad message still leaves the editor opening with
	 * null fields, and the current activity finishes.
	 */
	@JavascriptInterface
	public void toTwoCodeEditorActivity(final String message) {
		String codeStr = null;
		YTActivity.clearActivityStack();
		AppLog.i(tag, "sysClientJs :跳到二维码编辑页面=========" + message);
		String userName = null;
		String accountNo = null;
		try {
			JSONObject j = new JSONObject(message);
			userName = j.getString("acctname");
			accountNo = j.getString("acctno");
			codeStr = j.getString("custId");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Intent bindAccountIntent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putString("userName", userName);
		bundle.putString("accountNo", accountNo);
		bundle.putString("codeStr", codeStr);
		bindAccountIntent.putExtras(bundle);
		bindAccountIntent.setAction("cn.com.landania.mbank.xw.twodimentioncode.editorTwoCodeActivity");
		act.startActivity(bindAccountIntent);
		act.finish();
	}

	@JavascriptInterface
	public void toWeiBoShare(String title, String loadUrl) {
		Intent intent = new Intent();
		intent.putExtra("titleName", title);
		intent.putExtra("loadUrl", loadUrl);
		intent.setAction("cn.com.landania.mbank.xw.share.ShareWebView");
		act.startActivity(intent);
		act.overridePendingTransition(0, 0);
	}

	/**
	 * 中英文js选择
	 */
	@JavascriptInterface
	public void toggleToLogin() {
		// The current activity finishes before the home restart with load_url "HK" is issued.
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					Bundle bundle = new Bundle();
					bundle.putString("load_url", "HK");
					Intent intent = new Intent();
					intent.setAction("cn.com.landania.mbank.xw.action.home");
					intent.putExtras(bundle);
					act.finish();
					act.startActivity(intent);
				} catch (Exception e) {
					AppLog.d(tag, e.getMessage(), e);
				}
			}
		});
	}

	/**
	 * 银联支付, 参数为 {callbackfunc,tn,model,crossurl}
	 */
	@JavascriptInterface
	public void upPay(final String message) {
		act.runOnUiThread(new UnionPayTask(this, message));
	}

	/**
	 * 刷新标题栏
	 */
	@JavascriptInterface
	public void updataTitleInfo(final String message) {
		act.runOnUiThread(new TitleBarUpdateTask(this, message));
	}

	/**
	 * 利用对话框拨打电话
	 */
	@JavascriptInterface
	public void useCall(final String json) {
		// A parse failure or any exception from callPhone shows a JS alert in the page instead.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					callPhone(new JSONObject(json).getString("callNumber"));
				} catch (Exception e) {
					webView.loadUrl("javascript:alert('拨打号码失败!')");
				}
			}
		});
	}

	/**
	 * "1" shows the title bar and any other value hides it. A missing key or empty input changes
	 * nothing.
	 */
	@JavascriptInterface
	public void useClientNavBar(String jsonStr) {
		if (StringUtil.isNotEmpty(jsonStr)) {
			try {
				JSONObject jsonObj = new JSONObject(jsonStr);
				if (jsonObj.has("useClientNavBar")) {
					if (jsonObj.getString("useClientNavBar").equals("1")) {
						showTitle();
					} else {
						hiddleTitle();
					}
				}
			} catch (JSONException e) {
				AppLog.d(tag, e.getMessage(), e);
			}
		}
	}
}
