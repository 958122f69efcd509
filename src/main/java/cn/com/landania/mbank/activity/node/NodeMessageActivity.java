/*
 * Shows the details of one bank branch or ATM taken from the launching intent's extras, and wires
 * its buttons to listener objects that each receive this activity. onCreate copies the same extras
 * into two groups of text views, and resolveBankField may also toggle the header, body and footer
 * layouts. queryBankInfo and reserveQueue make blocking network calls and report their results
 * through reserveHandler. gotoReserveActivity opens the reservation screen. bankExtras, bankName
 * and the reserve fields are the state these static helpers and the listeners share, so they
 * depend on onCreate having run and onDestroy not yet having cleared it.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.XmlLoader;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

public class NodeMessageActivity extends YTActivity {

	/**
	 * Filled from the "message" entry of the parsed status response in queryBankInfo before
	 * reserveHandler gets code 1 or 3, so the handling code can read it.
	 */
	String resultMessage;
	private LinearLayout headerLayout;
	private LinearLayout bodyLayout;
	private LinearLayout footerLayout;
	double posX;
	double posY;

	String bankAddress;
	String bankName;
	String area;
	/**
	 * Used as an extras key inside resolveBankField while onCreate fills the views; later in
	 * onCreate it is overwritten with the extra's value, so a resolveBankField call after that
	 * would look up a different key.
	 */
	String atmFunction = "atmFunction";
	String distance;
	String logTag = getClass().getName();

	private String bankNameKey = "bankName";
	private String bankTimeKey = "bankTime";
	private String bankAddressKey = "bankAddress";
	private String bankRouteKey = "bankTraficRoute";
	private String bankAtmTypeKey = "bankAtmType";
	private String bankTelKey = "bankTel";
	/**
	 * Reassigned from getIntent().getExtras() on every resolveBankField call and nulled in
	 * onDestroy; the static helpers read bankId and bankTime from it.
	 */
	Bundle bankExtras;
	boolean unionPayAtm = false;

	/**
	 * Set by reserveQueue to "yyyy-MM-dd" and an hour without zero padding, such as "9:00" or
	 * "12:00".
	 */
	String reserveDate = "";
	String reserveTime = "";
	String bankTel = null;// 网点的电话
	/**
	 * In onCreate this goes on the BackBtn1 button, while reserveButtonListener goes on
	 * WithdrawBtn.
	 */
	private View.OnClickListener withdrawListener = new ReserveClickListener(
			this);

	/**
	 * Receives what codes 1, 2 and 3 from queryBankInfo, and 9 or 10 from reserveQueue.
	 */
	Handler reserveHandler = new MessageHandler(this);

	private View.OnClickListener dialListener = new DialClickListener(this);/*拨打电话监听*/
	private View.OnClickListener backListener = new AtmMapClickListener(this);/*返回监听*/
	private View.OnClickListener mapListener = new WebMapClickListener(this);/*返回地图浏览监听*/
	private View.OnClickListener reserveButtonListener = new BespokeClickListener(
			this);/*返回预约取款监听*/
	private View.OnClickListener cancelListener = new RefreshClickListener(this);/*返回监听*/

	/**
	 * Static, so listeners can call it with the activity. The outgoing keys "bankNames" and
	 * "bankTimes" differ from the incoming "bankName" and "bankTime" extras. It needs bankExtras
	 * to be non-null.
	 */
	static void gotoReserveActivity(NodeMessageActivity activity, String bookNum) {
		Bundle bundle = new Bundle();
		bundle.putString("bookNum", bookNum);
		bundle.putString("bankNames", activity.bankName);
		bundle.putString("bankTimes", activity.bankExtras.getString("bankTime"));
		bundle.putString("bankId", activity.bankExtras.getString("bankId"));
		AppLog.d("NodeMessageActivity: ----",
				"取得的机构号 :-----" + activity.bankExtras.getString("bankId")
						+ " --机构名称：" + activity.bankName);
		Intent intent = new Intent();
		intent.putExtras(bundle);
		// An implicit action, so the target screen is resolved through the manifest and not by
		// class.
		intent.setAction("cn.com.landania.mbank.xw.action.node.reserve");
		activity.startActivity(intent);
		AppLog.d(activity.logTag,
				"gotoReserveActivity cpt_func_函数中 传递的值：" + activity.bankName + " "
						+ activity.bankExtras.getString("bankTime") + " "
						+ activity.bankExtras.getString("bankId"));
		// Called after startActivity so the switch to the reservation screen plays no transition
		// animation.
		activity.overridePendingTransition(0, 0);
	}

	/**
	 * Returns the extra stored under key. The "bankType" extra must be present, or equals throws.
	 * Type "0" shows the body and footer and hides the header when both start GONE. Type "2" does
	 * this only when the body is GONE and the footer INVISIBLE, and leaves the footer alone. For
	 * type "1" the ATM type falls back to the atmFunction extra. Any other type returns the first
	 * lookup unchanged.
	 */
	private String resolveBankField(String key) {
		bankExtras = getIntent().getExtras();
		String result = bankExtras.getString(key);
		String bankType = bankExtras.getString("bankType");
		if (bankType.equals("0")) {
			if (bodyLayout.getVisibility() == View.GONE
					&& footerLayout.getVisibility() == View.GONE) {
				headerLayout.setVisibility(View.GONE);
			bodyLayout.setVisibility(View.VISIBLE);
			footerLayout.setVisibility(View.VISIBLE);
			}
           result = bankExtras.getString(key);
		} else if (bankType.equals("1")) {
			if (key.equals(bankAtmTypeKey)) {
				// Both extras must be non-null here. If both are empty, the result stays the empty
				// value read at the top.
				if (!bankExtras.getString(bankAtmTypeKey).equals("")) {
					result = bankExtras.getString(bankAtmTypeKey);
				} else if (!bankExtras.getString(atmFunction).equals("")) {
					// A literal "null" string is shown as empty text. For example, bankAtmType ""
					// with atmFunction "null" returns "".
					result = bankExtras.getString(atmFunction)
							.equals("null") ? "" : bankExtras
							.getString(atmFunction);
					AppLog.d(logTag, "atmFucntion是？" + atmFunction);
				}
			} else {
				result = bankExtras.getString(key);
			}
		}else if (bankType.equals("2")) {
			if (bodyLayout.getVisibility() == View.GONE
					&& footerLayout.getVisibility() == View.INVISIBLE) {
				headerLayout.setVisibility(View.GONE);
				bodyLayout.setVisibility(View.VISIBLE);
				}
			result = bankExtras.getString(key);
		}
		return result;
		 }

	/**
	 * Traced examples: at 07:40 the slot is today 9:00, at 10:30 it is today 12:00, at 14:59 it is
	 * today 16:00, and at 15:00 or later it is tomorrow 9:00.
	 */
	static void reserveQueue(NodeMessageActivity activity) {
		new DateFormat();
		Date time = Calendar.getInstance().getTime();
		int hours = time.getHours();
		// 9点前预约当天9点，9到14点预约两小时后，其余预约次日9点
		if (hours >= 0 && hours < 9) {
			hours = 9;
		} else if (hours <= 14 && hours >= 9) {
			hours += 2;
		} else {
			// Date.setDate is lenient, so day 31 plus one rolls over to the first of the next
			// month.
			time.setDate(time.getDate() + 1);
			hours = 9;
		}
		activity.reserveDate = DateFormat.format("yyyy-MM-dd", time).toString();
		activity.reserveTime = hours + ":00";
		// Fills the org number, date and time placeholders of the configured URL template.
		String canReserveUrl = UrlManager.getUrl("canOrgReserve")
				.replace("@orgNum", activity.bankExtras.getString("bankId"))
				.replace("@date", activity.reserveDate)
				.replace("@time", activity.reserveTime);
		AppLog.d(activity.logTag, "reserveQueue cpt_func_ canReserveUrl:" + canReserveUrl);
		String content = XmlLoader.load(canReserveUrl);
		AppLog.d(activity.logTag, "reserveQueue cpt_func_ canReserve接受到的message:" + content);
		Bundle bundle = new Bundle();
		Message message = activity.reserveHandler.obtainMessage();
		// A null or empty response and a parse result with an empty code or message both become
		// what 10. Only what 9 carries the code, message, org state and book number bundle.
		if (content != null && !content.equals("")) {
			String[] values = XmlParser.parseOrgCanReserve(content);
			if (!values[0].equals("") && !values[1].equals("")) {
				bundle.putString("code", values[0]);
				bundle.putString("message", values[1]);
				bundle.putString("orgState", values[2]);
				bundle.putString("bookNum", values[3]);
				message.setData(bundle);
				message.what = 9;
			} else {
				message.what = 10;
			}
		} else {
			message.what = 10;
		}
		activity.reserveHandler.sendMessage(message);
	}

	/**
	 * Must run after setContentView, because every lookup searches the inflated layout. It only
	 * sets backgrounds and images, using helpers inherited from YTActivity.
	 */
	protected final void initIcons() {
		setViewBackgroundRes(findViewById(R.id.main_MapLayoutTrans), R.drawable.grasp_bg);
		setViewBackgroundRes(findViewById(R.id.main_RouteLayout), R.drawable.grasp_bg);
		setViewBackgroundRes(findViewById(R.id.main_NodeInfoMessLayoutTrans), R.drawable.grasp_bg);
		setViewBackgroundRes(findViewById(R.id.main_NodeInfoMessageLayout), R.drawable.grasp_bg);
		setImageRes((ImageView) findViewById(R.id.main_NodePhoneImage),
				R.drawable.icon_infomessage);
		setViewBackgroundRes(findViewById(R.id.main_NodeLiftLayout), R.drawable.grasp_bg);
		setImageRes((ImageView) findViewById(R.id.main_NodeWebViewImage), R.drawable.back);
		setViewBackgroundRes(findViewById(R.id.main_NodePhoneLayout), R.drawable.grasp_bg);
		setViewBackgroundRes(findViewById(R.id.main_NodeWebViewLayout), R.drawable.grasp_bg);
		setViewBackgroundRes(findViewById(R.id.WithdrawBtn), R.drawable.btn_small_orange);
		setViewBackgroundRes(findViewById(R.id.CancelBtn), R.drawable.btn_small_orange);
		setViewBackgroundRes(findViewById(R.id.BackBtn1), R.drawable.btn_small_orange);//预约取款的
	}

	/**
	 * 查询网点信息的接口
	 */
	public final void queryBankInfo() {
		String orgNum = bankExtras.getString("bankId");
		UserSession.getInstance().setOrgNum(orgNum);
		String mobileMac = AndroidUtil.getMacAddress(getApplicationContext());
		String requestAction = "isdaerquxian";
		String requestUrl = UrlManager.buildServerUrl(requestAction);
		requestUrl = requestUrl.replace("@mobileMac",
				mobileMac).replace("@orgNum", orgNum);
		HttpResponse response;
		String content;
		HttpClient httpClient = NetUtil.getHttpClient();
		HttpPost httpPost = new HttpPost(requestUrl);
		AppLog.d(logTag, "请求的requestUrl:" + requestUrl);
		try {
			response = httpClient.execute(httpPost);
			if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				content = EntityUtils.toString(response.getEntity());
				Map<String, String> m = XmlParser.parseStatusMessage(content);
				AppLog.i(logTag, "大额解析后的actio:" + m);
				if (m != null) {
					resultMessage = m.get("message");
					String result = m.get("status");
					if (result.equals("1")) {
						reserveHandler.sendEmptyMessage(1);
					} else {
						reserveHandler.sendEmptyMessage(3);
					}

					return;
				} else {
					reserveHandler.sendEmptyMessage(2);
					return;
				}
			}
		} catch (ClientProtocolException cpe) {
			cpe.printStackTrace();
		} catch (IOException ioe) {
			ioe.printStackTrace(); 
		}
		// Reached when the HTTP status is not 200 or an I/O or protocol exception was caught, so
		// every path posts exactly one message.
		reserveHandler.sendEmptyMessage(2);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_nodemesslayout);

		initIcons();
		currentContext = this;
		currentActivity = this;
		headerLayout = (LinearLayout) findViewById(R.id.main_NodeInfoHeader);
		bodyLayout = (LinearLayout) findViewById(R.id.main_NodeInfo);
		footerLayout = (LinearLayout) findViewById(R.id.main_NodeInfoFooter);

		// 拿空间引用
		TextView nodeName = (TextView) findViewById(R.id.atmName);// 名称
		TextView nodeTime = (TextView) findViewById(R.id.atmTime);// 营业时间
		TextView nodeAddress = (TextView) findViewById(R.id.atmAddress);// 地址
		TextView atmRoute = (TextView) findViewById(R.id.atmRoute);// 交通线路
		TextView atmType = (TextView) findViewById(R.id.atmType);// ATM类型

		ImageView nodeBackwUp = (ImageView) findViewById(R.id.main_NodeLiftImage);// 返回按钮

		LinearLayout unionPayLayout = (LinearLayout) findViewById(R.id.UnionPayLayout);// layout
		TextView unionPayText = (TextView) findViewById(R.id.UnionPayText);// 中国银联信息

		TextView nameInfo = (TextView) findViewById(R.id.main_NodeHeadLabel);// 名称
		TextView busineseTime = (TextView) findViewById(R.id.main_NodeBusinessTime);// 营业时间
		TextView nodeAddressInfo = (TextView) findViewById(R.id.main_NodeAddress);// 地址
		TextView atmLine = (TextView) findViewById(R.id.main_NodeTrafficLine);// 交通线路
		TextView nodePhoneInfo = (TextView) findViewById(R.id.main_NodePhoneInfo);// 联系方式
		ImageView nodePhoneImage = (ImageView) findViewById(R.id.main_NodePhoneImage);// 拨打电话图片
		ImageView nodeWebViewImage = (ImageView) findViewById(R.id.main_NodeWebViewImage);// Web视图
		nodeWebViewImage.setOnClickListener(mapListener);
		nodePhoneImage.setOnClickListener(dialListener);
		Button withdraw = (Button) findViewById(R.id.WithdrawBtn);
		withdraw.setOnClickListener(reserveButtonListener);
		Button cancel = (Button) findViewById(R.id.CancelBtn);
		cancel.setOnClickListener(cancelListener);
		Button back = (Button) findViewById(R.id.BackBtn1);
		back.setOnClickListener(withdrawListener);

		// The first group of views gets the ATM type but no phone, and the second gets the phone
		// but no ATM type. Each call re-reads the extras.
		nodeTime.setText(resolveBankField(bankTimeKey));
		nodeAddress.setText(resolveBankField(bankAddressKey));
		atmRoute.setText(resolveBankField(bankRouteKey));
		atmType.setText(resolveBankField(bankAtmTypeKey));
		nodeName.setText(resolveBankField(bankNameKey));

		busineseTime.setText(resolveBankField(bankTimeKey));
		nodeAddressInfo.setText(resolveBankField(bankAddressKey));
		atmLine.setText(resolveBankField(bankRouteKey));
		nodePhoneInfo.setText(resolveBankField(bankTelKey));
		nameInfo.setText(resolveBankField(bankNameKey));
		nodeBackwUp.setOnClickListener(backListener);

		LinearLayout topLayout = (LinearLayout) findViewById(R.id.titlebar);
		TitleBarView ntb = new TitleBarView(currentContext);
		topLayout.addView(ntb.createView());
		ntb.setTitle("网点信息");
		ntb.setRightButton(R.drawable.btn_help_nohints, "");
		ntb.setLeftClickListener(null);
		// 帮助按钮：代码中没有帮助页面或其监听器（helpListener 无定义），按钮不响应。
		ntb.setRightClickListener(null);

		// ==========菜单=============
		LinearLayout MenuBottomLinenarlayout = (LinearLayout) findViewById(R.id.menubottom);/*获得父空间*/
		View img = null;/*获得当前空间*/
		// Debug builds get the five-button bottom menu, other builds the four-button one, both
		// built for the session's current menu.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView mbmv = new FiveButtonMenuView(currentContext);
			img = mbmv.createView(UserSession.getInstance().getCurrentMenu());
		} else {
			FourButtonMenuView mbmv = new FourButtonMenuView(currentContext);
			img = mbmv.createView(UserSession.getInstance().getCurrentMenu());
		}
		MenuBottomLinenarlayout.addView(img);

		Bundle bundle = getIntent().getExtras();/*传递参数*/
		// Without extras the fields keep their defaults, although resolveBankField has already
		// called getExtras() on the same intent.
		if (bundle != null) {
			try {
				// getBoolean yields false when the key is absent, so the union-pay block stays
				// hidden.
				unionPayAtm = bundle.getBoolean("isUnionPayAtm");
				if (unionPayAtm) {
					unionPayLayout.setVisibility(View.VISIBLE);
					unionPayText.setText(Html
							.fromHtml("本ATM查询信息由中国银联提供，ATM机可受理银联卡，更多银联卡ATM及优惠信息，还可使用“银联优惠地图”定位查找。点击链接<a href='http://appdownload.unionpay.com/%E9%93%B6%E8%81%94%E4%BC%98%E6%83%A0%E5%9C%B0%E5%9B%BE.apk'>即可下载</a>"));
					unionPayText.setMovementMethod(LinkMovementMethod
							.getInstance());// 渲染到网点信息
				}
				// A missing or non-numeric coordinate throws here. The catch below then skips
				// every later extras read, so bankName and the others stay null.
				posX = Double.parseDouble(bundle.getString("posX"));// 网点经度
				posY = Double.parseDouble(bundle.getString("posY"));// 网点纬度
				bankTel = bundle.getString("bankTel");
				bankName = bundle.getString("bankName");
				area = bundle.getString("area");
				atmFunction = bundle.getString("atmFunction");

				distance = bundle.getString("bankDistance");
				bankAddress = bundle.getString("bankAddress");

				// "which" selects the buttons: "1" hides BackBtn1, "2" hides withdraw and cancel,
				// and "0" relabels BackBtn1. Other values change nothing, and a missing value
				// throws into the catch.
				if (bundle.getString("which").equals("1")) {
					back.setVisibility(View.GONE);
				} else if (bundle.getString("which").equals("2")) {
					withdraw.setVisibility(View.GONE);
					cancel.setVisibility(View.GONE);

				} else if (bundle.getString("which").equals("0")) {
					back.setText("预约取款");
				}
				AppLog.d("NodeMessageActivity: ---", "posX-----" + posX
						+ "--,--posY---" + posY + "atmFunction---"
						+ atmFunction + "name--" + bankName + " address==="
						+ bankAddress + " distance====" + distance);
			} catch (Exception e) {
				// Any failure in the extras block is only printed. The activity stays open with
				// whatever fields were assigned before it.
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onDestroy() {
		currentContext = null;
		currentActivity = null;
		bankExtras = null;
		finish();
		super.onDestroy();
	}

}
