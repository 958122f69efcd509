/*
 * Generic map page. onCreate enables JavaScript in the WebView and reads the title, coordinates,
 * area, address, mark, node type, distance, script URLs and optional merchant arrays from the
 * intent extras. It then builds a title bar and a bottom button bar. Finally it shows a loading
 * indicator and starts WebMapLoaderThread on a background thread, using one of two constructors
 * depending on isShops. The chrome client, both handlers and the back listener are separate
 * classes that receive this activity.
 */
package cn.com.landania.mbank.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 加载地图的通用页面
 *
 *
 */
public class WebMapActivity extends YTActivity {
	protected String tag = "WebMapActivity";
	WebView webView;
	LinearLayout bottomLayout;

	private Bundle extras;
	/**
	 * 机构类别ID
	 */
	private String typeId;

	String myLocUrl;
	String[] jsUrls;
	String panoUrl;

	String mark = null;
	String address = null;

	/**
	 * 是否展示网点
	 */
	boolean isShops = false;

	/**
	 * 机构号
	 */
	private String[] merchIds = null;
	/**
	 * 机构名称
	 */
	private String[] merchNames = null;
	/**
	 * 机构类型
	 */
	private String[] cardTypes = null;

	/**
	 * 营业时间
	 */
	private String merchTimes[] = null;

	private WebChromeClient chromeClient = new WebMapChromeClient(this);

	Handler loadHandler = new WebMapViewHandler(this);

	Handler refreshHandler = new WebMapMessageHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppLog.debug(tag, "onCreate start");
		// activity must be set before the title bar and bottom menus are built from it.
		activity = this;
		setContentView(R.layout.webmap);
		attachSecondaryMenuFrame();

		webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false); // 垂直不显示小方块

		webView.setWebChromeClient(chromeClient);

		// 定义参数
		Bundle params = getIntent().getExtras();
		String t = params.getString("title");
		String path = params.getString("name");
		// Coordinates are read as doubles and turned into strings; a missing key gives 0.0, so the
		// string is "0.0".
		String idx = "" + params.getDouble("posX");
		String idy = "" + params.getDouble("posY");
		String area = params.getString("area");
		address = params.getString("address");
		mark = params.getString("mark");
		String nodeType = params.getString("nodeType");
		String distance = params.getString("distance");
		
		AppLog.debug("webmap", "distance:" + distance);
		
		isShops = params.getBoolean("isShops");
		jsUrls = params.getStringArray("jsUrls");
		myLocUrl = params.getString("myLocUrl");
		// The extra key "pantoUrl" is stored into panoUrl.
		panoUrl = params.getString("pantoUrl");
		AppLog.log(tag, "map界面接受到的数据是 isShops？" + isShops
				+ " jsUrls:" + jsUrls + " area是:" + area
				+ " mloc:" + myLocUrl);
		// Re-reads the same extras. Each merchant array stays null when its key is absent, because
		// getStringArray returns null.
		extras = getIntent().getExtras();
		if (extras != null) {
			typeId = extras.getString("typeId");
			merchIds = extras.getStringArray("merchIdWap");
			merchNames = extras.getStringArray("merchanNameWap");
			cardTypes = extras.getStringArray("cardTypeWap");
			merchTimes = extras.getStringArray("merchanTimeWap");
		}
		// Obtains the LocationUtil instance with the application context; the returned value is
		// not kept.
		LocationUtil.getInstance(this.getApplicationContext());
		// 初始化标题控件
		LinearLayout topMenuLayout = (LinearLayout) findViewById(R.id.top_view);
		TitleBarView mTitleBarView = new TitleBarView(this.activity);
		topMenuLayout.addView(mTitleBarView.createView());
		mTitleBarView.setTitle(t);
		mTitleBarView.setLeftButton(R.drawable.ytpl_back_to, "");
		mTitleBarView.setRightText(null);
		// backClickListener is a field initialized at construction, so it is already set when it
		// is passed here.
		mTitleBarView.setLeftClickListener(backClickListener);

		// 初始化底部按钮
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_menu_layout);
		// AppConfig2.debugMode picks a five-button or four-button bottom bar. Both are built
		// from the session menu config.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView mFiveButtonMenuView = new FiveButtonMenuView(activity);
			bottomLayout.addView(mFiveButtonMenuView.createView(UserSession.getInstance().getMenuConfig()));
		} else {
			FourButtonMenuView mFourButtonMenuView = new FourButtonMenuView(activity);
			bottomLayout.addView(mFourButtonMenuView.createView(UserSession.getInstance().getMenuConfig()));
		}

		showLoading(null);
		// Shop mode passes only the area. Otherwise the loader gets the distance, area, both
		// coordinates, the "name" path and the node type.
		if (isShops) {
			new Thread(new WebMapLoaderThread(this, area)).start();
		} else {
			new Thread(new WebMapLoaderThread(this, distance, area, idx, idy, path,
					nodeType)).start();
		}
	}

	/**
	 * 后退动作按钮监听器
	 */
	protected View.OnClickListener backClickListener = new WebMapCloseListener(this);

}
