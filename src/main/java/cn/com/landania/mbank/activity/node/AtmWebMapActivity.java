/*
 * Sets up a screen that shows map results in a WebView with JavaScript turned on, adds a bottom
 * menu and a back-arrow title bar, and reads the point's name, coordinates, area, type, distance
 * and UnionPay flag from the launching intent. After showing the loading indicator it hands those
 * values to a MapMarkerLoader on a new thread, so onCreate returns without waiting for that work;
 * both handler fields are built around this activity.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.HashMap;
import java.util.Map;

public class AtmWebMapActivity extends YTActivity {
	WebView webView;
	LinearLayout mapContainer;
	/**
	 * Runtime class name, so a subclass logs under its own name.
	 */
	protected String className = getClass().getName();

	boolean isUnionPayAtm = false;
	/**
	 * Maps each display name from R.array.atm_name_id to the code at the same index in
	 * R.array.atm_name_code.
	 */
	Map nodeTypeNames = new HashMap();
	Handler mapHandler = new AtmWebMapHandler(this);
	Handler dataHandler = new ShowViewHandler(this);
	protected View.OnClickListener leftClickListener = new CloseClickListener2(
			this);

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AppLog.debug(className, "onCreate start");

		currentActivity = this;
		setContentView(R.layout.atm_map_result);
		webView = (WebView) findViewById(R.id.atm_web_view);

		webView.getSettings().setJavaScriptEnabled(true);
		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);

		String[] listViewTexts = getResources().getStringArray(
				R.array.atm_name_id);
		String[] listViewCodes = getResources().getStringArray(
				R.array.atm_name_code);

		// The two arrays are paired by index, so the code array must be at least as long as the
		// name array. A repeated name keeps the code of its last occurrence.
		for (int it = 0; it < listViewTexts.length; it++) {
			nodeTypeNames.put(listViewTexts[it], listViewCodes[it]);
		}

		mapContainer = (LinearLayout) findViewById(R.id.bottom_menu);
		// Debug builds get the five-button menu and other builds the four-button one. Both are
		// built from the session's current menu state.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView fiveMenuView = new FiveButtonMenuView(currentActivity);
			mapContainer.addView(fiveMenuView.createView(UserSession.getInstance()
					.getMenuState()));
		} else {
			FourButtonMenuView fourMenuView = new FourButtonMenuView(currentActivity);
			mapContainer.addView(fourMenuView.createView(UserSession.getInstance()
					.getMenuState()));
		}

		Bundle bundle = getIntent().getExtras();// 得到传过来的bundle
		String title = bundle.getString("title");
		String nodeName = bundle.getString("name");
		// A missing coordinate reads as 0.0 and is passed on as "0.0". A value of 116.39 becomes
		// "116.39".
		String posX = bundle.getDouble("posX") + "";
		String posY = bundle.getDouble("posY") + "";
		String area = bundle.getString("area");
		isUnionPayAtm = bundle.getBoolean("isUnionPayAtm", false);
		String nodeType = bundle.getString("nodeType");
		String distance = bundle.getString("distance");
		AppLog.debug("webmap", "distance:，area，type，isUP" + distance + " " + area
				+ " " + nodeType + " " + isUnionPayAtm);

		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title_layout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		titleBarLayout.addView(titleBarView.createView());
		titleBarView.setTitle(title);
		titleBarView.setLeftButton(R.drawable.arrow_back, "");
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(leftClickListener);

		showLoading();

		// The map work runs off the UI thread. showLoading is called first, so the indicator is
		// already up when the thread starts.
		Thread mapHolder = new Thread(new MapMarkerLoader(this, distance, area,
				posX, posY, nodeName, nodeType));
		mapHolder.start();
	}

}
