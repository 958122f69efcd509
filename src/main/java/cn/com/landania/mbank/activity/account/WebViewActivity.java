/*
 * Hosts a web page and serves its native requests. Picked contacts, chosen cities, NFC card reads
 * and payment results come back through onActivityResult. They are handed to the page as
 * javascript: URLs that call a stored callback name, with each value passed through escapeJs. A
 * Timer-driven keep-alive task reports to handleKeepAliveResult; on a lost session it clears
 * cookies and the session and prompts a re-login. cancelTimer stops polling on bad results, on
 * destroy and on most stops. An SMS content observer is registered in onCreate and removed in
 * onDestroy.
 */
package cn.com.landania.mbank.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.cache.UrlHostUtils;
import cn.com.brinevik.mbank.bean.ContactItem;
import cn.com.brinevik.mbank.bean.ThirdPageInfo;
import cn.com.brinevik.mbank.bean.ThirdPageManager;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.SessionTools;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.lang.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends YTActivity {
	String tag = getClass().getName();
	/**存放联系人信息*/
	List contacts = new ArrayList<ContactItem>();
	/**
	 * Reused by onKeyDown to open the main view; it is nulled in onDestroy.
	 */
	private Intent homeIntent = new Intent();
	protected LinearLayout contentLayout;
	protected LinearLayout bottomLayout;
	protected WebView webView;
	protected Context appContext;
	
	protected String url;
	/**
	 * Preselected row of the contact chooser dialog.
	 */
	int selectedIndex;
	
	/**
	 * 短信模块需要用到的 uri
	 */
	static final Uri smsUri = Uri.parse("content://sms");
	
	/**
	 * 短信内容观察者
	 */
	private SmsCodeObserver smsObserver;
	/**
	 * 通用定时器任务管理器
	 */
	Timer timer;
	/**
	 * timer and timerTask are created together in startTimeoutTimer and nulled together in
	 * cancelTimer, so a later start builds fresh ones. A cancelled Timer, or a task that is
	 * already scheduled, cannot be scheduled again.
	 */
	TimerTask timerTask;

	/**
	 * Passed to the SMS observer in onCreate.
	 */
	public Handler handler = new WebViewHandler(this);
	/**
	 * Name of the page's JavaScript function that receives (name, number) for a picked contact.
	 */
	String contactCallback;
	private String cityCallback;
	/**
	 * Set by enableOnlyMobile and never cleared here. When true, loadContacts drops numbers that
	 * are not 11 digits after normalising.
	 */
	boolean onlyMobile;
	boolean active = true;
	
	/**
	 * Each field is cancelled and nulled only if present, so repeated calls are harmless.
	 */
	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
		}
	}

	/**
	 * 把短信验证码回填到页面
	 */
	static void setSmsCode(WebViewActivity activity, String code) {
		if (activity.webView != null) {
			// The code is escaped so that a quote or backslash in it cannot end the JavaScript
			// string literal.
			activity.webView.loadUrl("javascript:setSmsCode('" + escapeJs(code) + "')");
		}
	}

	/**
	 * 处理保活请求的返回结果，会话已失效时提示重新登录
	 */
	static void handleKeepAliveResult(WebViewActivity activity, String result) {
		// An empty result, one that is not JSON, or one that lacks isLogin stops the keep-alive
		// timer. isLogin equal to "0" stops it and ends the session. Any other value returns and
		// keeps polling.
		if (!TextUtils.isEmpty(result)) {
			try {
				if (new JSONObject(result).getString("isLogin").equals("0")) {
					activity.cancelTimer();
					// Cookies and the in-memory session are cleared before any reload, so the
					// reloaded page is requested without the old session.
					SessionTools.clearSessionCookies(activity.activeInstance.getApplicationContext());
					activity.activeInstance.userSession.clear();
					ThirdPageInfo pageInfo = ThirdPageManager.getInstance().getCurrent();
					String thirdPageUrl;
					// The current third-party page is kept only when its URL contains this page's
					// host. The reload below and the timeout prompt use it.
					if (pageInfo == null || TextUtils.isEmpty(pageInfo.getUrl())
							|| !(thirdPageUrl = pageInfo.getUrl()).contains(UrlHostUtils.extractDomain(activity.url))) {
						thirdPageUrl = "";
					}
					if (!TextUtils.isEmpty(thirdPageUrl)) {
						activity.activeInstance.webKitView.loadUrl(thirdPageUrl, "");
					}
					if (!SysClientJsImpl.isProgress) {
						cn.com.landania.mbank.cache.DialogUtil.showMessageText(activity.activeInstance,
								"会话超时,请重新登录!", new ThirdPageDialogListener(activity, thirdPageUrl));
					}
					// The flag is reset after the check, so only one timeout is silenced while a
					// progress flag is set.
					SysClientJsImpl.isProgress = false;
				}
				return;
			} catch (JSONException e) {
				AppLog.debug(activity.tag, e.getMessage(), e);
			}
		}
		activity.cancelTimer();
	}

	/**
	 * After the session-timeout prompt: a third-party page of this page's host stays open (it was
	 * reloaded before the prompt); otherwise the user goes back to the main view to log in again.
	 */
	final void openThirdPage(String thirdPageUrl) {
		if (TextUtils.isEmpty(thirdPageUrl)) {
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
			startActivity(intent);
			overridePendingTransition(0, 0);
			finish();
		}
	}

	static void stopTimer(WebViewActivity activity) {
		activity.cancelTimer();
	}

	/**
	 * 转义拼接到 JS 单引号字符串中的内容
	 */
	private static String escapeJs(String value) {
		// Backslashes are doubled first; doing this later would double the ones added for quotes
		// and line breaks. E.g. O'Neil becomes O\'Neil, and null is returned as null.
		if (value == null)
			return null;
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r");
	}

	/**
	 * 给联系人赋值
	 * @param cursor
	 */
	private void loadContacts(Cursor cursor) {
		try{
			// data1 and data2 are the number and type columns of ContactsContract phone rows.
			int phoneColumn = cursor.getColumnIndex("data1");
			int typeColumn = cursor.getColumnIndex("data2");
			while (cursor.moveToNext()) {
				ContactItem contact = new ContactItem();
				String type = cursor.getString(typeColumn);
				//电话号码
				String number = cursor.getString(phoneColumn);
				// Rows without a number are skipped.
				if (number == null)
					continue;
				number = number.replaceAll(" ", ""); // 获取联系人电话号码
				AppLog.debug(tag, "isOnlyMobile:"+onlyMobile+", number:"+number);
				number = normalizePhone(number);
				// Spaces are removed before normalising and the mobile check. E.g. "+86
				// 138-0013-8000" becomes 13800138000, which passes.
				if (onlyMobile&&!isMobileNumber(number))
					continue;  // 不是手机号码，不读取
				contact.setNumber(number);

				String label = "其他号码";
				// Type codes follow ContactsContract phone types: 1 home, 2 mobile, 3 work, 4 work
				// fax, 5 home fax. Any other or missing type keeps the generic label.
				if (type != null) {
					// 可设置常见的号码类型
					if (type.equals("2"))
						label = "手机号码";
					else if (type.equals("1"))
						label = "住宅号码";
					else if (type.equals("5"))
						label = "住宅传真";
					else if (type.equals("3"))
						label = "办公号码";
					else if (type.equals("4"))
						label = "单位传真";
				}
				contact.setLabel(label);
				contacts.add(contact);	
			}
		}catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
	}
	
	/**
	 * 是否手机号码
	 * @param phoneCode
	 * @return
	 */
	public static boolean isMobileNumber(String phoneCode)
	{
		// Exactly 11 ASCII digits, with no plus sign or separators, so normalizePhone must run
		// first.
		return !StringUtils.isBlank(phoneCode) && phoneCode.matches("^[0-9]{11}$");
	}
	
	/**
	 * 是否电话号码
	 * @param phoneNum
	 * @return
	 */
	public static boolean isPhoneNumber(String phoneNum) 
	{
		// Accepts 10 to 12 ASCII digits only.
		return !StringUtils.isBlank(phoneNum) && phoneNum.matches("^[0-9]{10,12}$");
	}
	
	/**
	 * 把电话号码里面的横线和空格去掉。
	 * 
	 * @param src
	 * @return
	 */
	public static String normalizePhone(String src)
	{
		// Null becomes empty. Dashes and spaces are removed, then one leading +86 or 86 is cut, so
		// any number starting with 86 loses those two digits.
		if (null == src)
			return StringUtils.EMPTY;
		String res = src.replaceAll("-", StringUtils.EMPTY).replaceAll(" ", StringUtils.EMPTY);
		if (res.startsWith("+86"))
			res = res.substring(3);
		else if (res.startsWith("86"))
			res = res.substring(2);
		return res;
	}
	
	/**
	 * 显示选择联系人
	 * @param title
	 */
	private void showContactChoiceDialog(String title) {
		// Each row reads label, newline, number, in the order of contacts, so a picked index maps
		// straight back into contacts.
		int size = contacts.size();
		StringBuffer itemText = new StringBuffer();
		CharSequence[] values = new CharSequence[size];
		for (int i = 0; i < size; i++) {
			ContactItem item = (ContactItem) contacts.get(i);
			itemText.append(item.getLabel()).append("\n").append(item.getNumber());
			values[i] = itemText.toString();
			itemText.setLength(0);
		}
		// 用弹出对话框选择要拨打的号码
		AlertDialog.Builder builder = new AlertDialog.Builder(activeInstance);
		// 设置弹出框的标题
		builder.setTitle(title);
		// 设置要显示的列表数据
		builder.setIcon(null);
		// The title is the contact's name, and it is also given to the confirm listener.
		builder.setSingleChoiceItems(values, selectedIndex, new SelectedIndexListener(this));
		// 设置列表的取消按钮
		builder.setNegativeButton("取消", new DismissClickListener(this));
		// 设置列表的确认按钮
		builder.setPositiveButton("确定", new PhoneNumberPickListener(this, title));
		// 生成最终的弹出对话框
		AlertDialog detailDialog = builder.create();
		// 显示弹出对话框
		detailDialog.show();
	}
	
	protected final synchronized void setActive(boolean active) {
		this.active = active;
	}
	
	public final void enableOnlyMobile() {
		onlyMobile = true;
	}
	
	/**
	 * 开始 保活 定时器
	 */
	protected final void startTimeoutTimer() {
		// 如果配置不支持保活
		if (!GlobalConfig.getInstance(getApplicationContext()).getBoolean("timeout_status", false))
			return;
		// With no page URL there is nothing to keep alive. This check comes after the
		// timeout_status config flag, which defaults to off.
		if (TextUtils.isEmpty(url))
			return;
		// timeout_times is in seconds: 60 gives a 60000 ms period, with the first run at once
		// because the delay is 0. It must be positive, since Timer rejects a period of zero or
		// less.
		int times = GlobalConfig.getInstance(getApplicationContext()).getInt("timeout_times");

		if (timer == null) {
			timer = new Timer();
		}
		if (timerTask == null) {
			timerTask = new KeepAliveTask(this);
		}
		if (timer != null && timerTask != null) {
			timer.schedule(timerTask, 0, times * 1000);
		}
	}
	
	@Override
	public void finish() {
		// Any global dialog is dismissed before the activity finishes, so it does not outlive its
		// window.
		DialogUtil.dismissDialog();
		super.finish();
	}
	/**
	 * 设置城市回调函数 
	 * */
	public final void setCityCallback(String cityCallback) {
		this.cityCallback = cityCallback;
	};
	/**
	 * 设置联系人回掉地址 
	 * */
	public final void setContactCallback(String contactCallbackFunc) {
		AppLog.debug(tag, "-处理获取联系人setContactCallbackFunc:"+contactCallbackFunc);
		contactCallback = contactCallbackFunc;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Bundle bundle;
		// Request codes: 2 contact pick, 1001 city choice, 101 NFC reads, 5001 file chooser, 10002
		// close. 101 and 5001 return at once; the rest go on to the pay_result check at the end.
		switch (requestCode) {
		//联系人
		case 2:
			// 获取系统联系人
			if (resultCode == Activity.RESULT_OK) {
				// 得到ContentResolver对象
				ContentResolver cr = getContentResolver();
				// 取得电话本中开始一项的游标
				Cursor cursor = managedQuery(data.getData(), null, null, null, null);
				// Only the first row of the picked contact is read, for its display name and id.
				// Its phone rows are then queried by that id.
				cursor.moveToFirst();
				// 取得联系人姓名
				String name = cursor.getString(cursor.getColumnIndex("display_name"));
				// 取得联系人ID
				String contactId = cursor.getString(cursor.getColumnIndex("_id"));
				// 取得电话号码(可能存在多个号码)
				Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
						"contact_id = " + contactId, null, null);
				// Cleared before each load, so numbers from an earlier pick never mix in.
				contacts.clear();
				loadContacts(phoneCursor);
				int size = contacts.size();
				AppLog.debug(tag,"读到的联系人："+name+contacts+",size:"+size);
				if (contacts != null
						&& contacts.size() > 0) {
					// A single number goes straight to contactCallback and is recorded in phoneMap
					// against the name. Two or more numbers open the chooser instead.
					if (size < 2) {
						SysClientJsImpl.getInstance().phoneMap.put(
								((ContactItem) contacts.get(0)).getNumber(),
								name);
						StringBuffer meminStr = new StringBuffer();
						meminStr.append("javascript:").append(contactCallback)
								.append("('").append(escapeJs(name)).append("','")
								.append(escapeJs(((ContactItem) contacts.get(0)).getNumber()))
								.append("')");
						webView.loadUrl(meminStr.toString());
					} else {
						showContactChoiceDialog(name);
					}
				} else {
					DialogUtil.showMessage(activeInstance, "没有读到手机号码.");
				}
			}
			break;
		case 1001:
			//得到省市返回值
			if (data != null) {
				bundle = data.getExtras();
				if (bundle != null) {
					String provinceName = bundle.getString("cityName");
					String provinceCode = bundle.getString("cityId");
					StringBuffer meminStr = new StringBuffer();
					meminStr.append("javascript:").append(cityCallback).append("('")
							.append(escapeJs(provinceName)).append("','").append(escapeJs(provinceCode)).append("')");
					webView.loadUrl(meminStr.toString());
				}	
			}
			break;
		case 101:
			if (data != null) {
				// The result code picks which card value is read and which SysClientJsImpl
				// callback gets it: 201 card number, 202 auth info, 203 number with account, 204
				// auth info with amount. Other codes send nothing.
				if (resultCode == 201) {
					String result = data.getStringExtra("cardNumberResult"); // 解析返回结果
					if (!TextUtils.isEmpty(result)) {
						webView.loadUrl("javascript:" + webKitView.getSysClientJsImpl().getNFCCardNumberCallBack() + "('" + escapeJs(result) + "')"); // NFC根据卡号(交易)
					}
				}else if (resultCode == 202) {
					String result = data.getStringExtra("cardAuthInfo"); // 解析返回结果
					if (!TextUtils.isEmpty(result)) {
						webView.loadUrl("javascript:" + webKitView.getSysClientJsImpl().getCardAuthInfoCallBack() + "('" + escapeJs(result) + "')");
					}
				}else if (resultCode == 203) {
					String result = data.getStringExtra("cardNumberResultWithAccount"); // 解析返回结果
					if (!TextUtils.isEmpty(result)) {
						webView.loadUrl("javascript:" + webKitView.getSysClientJsImpl().getNFCCardNumberAccountCallBack() + "('" + escapeJs(result) + "')"); // NFC根据卡号(交易)
					}
				}else if (resultCode == 204) {
					String result = data.getStringExtra("cardAuthInfoWithAmount"); // 解析返回结果
					if (!TextUtils.isEmpty(result)) {
						webView.loadUrl("javascript:" + webKitView.getSysClientJsImpl().getCardAuthInfoAmountCallBack() + "('" + escapeJs(result) + "')");
					}
				}
			}
			return;
		case 5001:
			// webKitView handles this result itself, and the pay_result check is skipped.
			webKitView.handleFileChooserResult(data,resultCode);
			return;
		case 10002:
			finish();
			break;
		default:
			break;
		}
		// Reached for codes 2, 1001, 10002 and unknown codes. A non-empty pay_result extra goes to
		// the payment callback.
		if(data!=null&&data.getExtras()!=null){
			String result = data.getExtras().getString("pay_result");
			if (!TextUtils.isEmpty(result)) {
				webView.loadUrl("javascript:" + webKitView.getSysClientJsImpl().getUpPayCallback() + "('" + escapeJs(result) + "')"); // 支付回调
			}
		}
	}
	
	/**
	 * Overridden with an empty body, so the superclass version does not run.
	 */
	@Override
	public void onAttachedToWindow() {
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity itself serves as appContext until onDestroy clears it.
		appContext = this;
		try {
			smsObserver = new SmsCodeObserver(this, handler);
			getContentResolver().registerContentObserver(smsUri, true, smsObserver);
		} catch(Exception e){
			AppLog.debug(tag, "register smsObserver failed ", e);
		}
	}
	
	@Override
	public void onDestroy() {
		DialogUtil.dismissDialog();
		// Keep-alive polling is stopped before the fields it uses are cleared.
		cancelTimer();
		AppLog.debug(tag, "离开MBankAccount页面.");
		super.onDestroy();
		activeInstance = null;
		webView = null;
		homeIntent = null;
		appContext = null;
		try {
			if (smsObserver != null) {
				getContentResolver().unregisterContentObserver(smsObserver);
			}
		} catch(Exception e){
			AppLog.debug(tag, "unregister smsObserver failed ", e);
		}
		finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// 3 is KEYCODE_HOME. Home and back both open the main view with no transition animation,
		// finish this activity and consume the key.
		if(3 == keyCode || KeyEvent.KEYCODE_BACK == keyCode) {
			AppLog.debug(tag, "捕获home键");
			//设置home intent的action
			homeIntent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
			startActivity(homeIntent);//通过intent 开启
			this.overridePendingTransition(0,0);
			DialogUtil.dismissDialog();
			this.finish();
			result=true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		AppLog.debug(tag, "进入 onPause 方法...");
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Only pages outside AppConfig2.domain and mbServerBaseUrl get the touch listener. Each
		// start sets a fresh one, replacing the previous one.
		if (!TextUtils.isEmpty(url)
				&& !url.contains(AppConfig2.domain)
				&& !url.contains(AppConfig2.mbServerBaseUrl)) {
			webView.setOnTouchListener(new WebViewTouchListener(this));
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The timer keeps running when the inherited wasBackgrounded flag is set. onStart does not
		// restart a cancelled timer.
		if (!wasBackgrounded) cancelTimer();
	}
}
