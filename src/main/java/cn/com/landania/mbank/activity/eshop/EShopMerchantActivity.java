/*
 * Shows the e-shop merchant page for one menu entry: a title bar with a city button, a web view
 * for the merchant menu URL, and a scroll layout whose child menus MenuLoadTask fetches. onCreate
 * reads the menu entry and area from the intent, resolves the current city from XML cached in
 * preferences, then builds the views and calls loadMerchant. A result with code 101 that carries a
 * "CityInfo" parcelable replaces cityInfo, updates the city button and reloads the page. The
 * helper listeners and tasks are built over this activity and use its package-visible fields.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.mobile.CityInfo;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.PageControlView;
import cn.com.brinevik.mbank.views.ScrollLayout;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.views.WebKitView;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.List;

public class EShopMerchantActivity extends YTActivity {

	ScrollView scrollView;
	private WebView webView;
	private WebKitView webKitView;
	private TitleBarView titleBar;

	ActivityHolder holder;

	PageControlView pageControl;
	ScrollLayout scrollLayout;

	MenuBean menuBean;

	/**
	 * Default to "1001" and "北京"; onCreate replaces them with the "areaNum" and "areaName" extras
	 * only when both are non-empty.
	 */
	String areaNum = "1001";
	String areaName = "北京";

	/**
	 * City shown on the title bar button and published as YTActivity.currentCityId; onCreate
	 * always leaves it non-null.
	 */
	CityInfo cityInfo;

	List areaList;

	final String tag = this.getClass().getName();

	private View.OnClickListener citySelectListener = new CitySelectClickListener(
			this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eshop_merchant);

		menuBean = getIntent().getParcelableExtra("menuBean");

		areaNum = getIntent().getStringExtra("areaNum");
		areaName = getIntent().getStringExtra("areaName");

		// If either extra is missing or empty, both fall back together so the code and name stay a
		// matching pair.
		if (TextUtils.isEmpty(areaNum) || TextUtils.isEmpty(areaName)) {
			areaNum = "1001";
			areaName = "北京";
		}

		SharedPreferences prefs = context.getApplicationContext()
				.getSharedPreferences("EshopCityInfo", Context.MODE_PRIVATE);
		String cityXml = prefs.getString("EshopInfoCity", "");

		// Cached city list XML from the "EshopCityInfo" preferences; when none is cached the
		// built-in default below is used.
		if (!TextUtils.isEmpty(cityXml)) {
			List cityList = XmlParser.parseMerchCityList(cityXml);

			CityInfo defCity = null;

			int citySize = cityList.size();
			int i = 0;

			// Searches for the city named in areaName and remembers any "北京" entry passed on the
			// way. The loop reaches citySize only when nothing matched: with 3 cities and no
			// match, i ends at 3 and defCity is used; a match breaks early with i below citySize.
			for (; i < citySize; i++) {
				CityInfo city = (CityInfo) cityList.get(i);
				if (city.getCityName().equals("北京"))
					defCity = city;
				if (areaName.equals(city.getCityName())) {
					cityInfo = city;
					break;
				}
			}

			if (i == citySize)
				cityInfo = defCity;
		}

		// Handles both an empty cache and a cache with neither a match nor a "北京" entry, using id
		// "1" and name "北京".
		if (cityInfo == null) {
			cityInfo = new CityInfo();
			cityInfo.setCityId("1");
			cityInfo.setCityName("北京");
		}

		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title);

		titleBar = new TitleBarView(this);
		titleBarLayout.addView(titleBar.createView());

		titleBar.setTitle(menuBean.getName());
		titleBar.setLeftButton(R.drawable.tb_back_btn, "");

		titleBar.setLeftClickListener(backClickListener);

		titleBar.setRightButton(R.drawable.tb_rigjt_location_btn, cityInfo.getCityName());
		titleBar.setRightClickListener(citySelectListener);
		
		scrollView = (ScrollView) findViewById(R.id.mainScrollView);
		
		LinearLayout iconLayout = (LinearLayout) findViewById(R.id.footer);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView view = new FiveButtonMenuView(context);
			iconLayout.addView(view.createView(UserSession.getInstance()
					.getMenuMode()));
		} else {
			FourButtonMenuView view = new FourButtonMenuView(context);
			iconLayout.addView(view.createView(UserSession.getInstance()
					.getMenuMode()));
		}

		webView = (WebView) findViewById(R.id.eshop_merchant_webview);

		// loadMerchant loads pages through webKitView, so it has to be created before that call.
		webKitView = new WebKitView(context, this, titleBarLayout, titleBar, webView);

		webView.setWebViewClient(new MerchantWebViewClient(this, context));

		loadMerchant();

		String fatherId = menuBean.getMenuId();

		holder = new ActivityHolder(this);

		scrollLayout = (ScrollLayout) findViewById(R.id.scrollLayout);

		// MenuLoadTask receives the menu id and areaNum as its two string parameters.
		MenuLoadTask task = new MenuLoadTask(this, (byte) 0);
		task.execute(new String[] { fatherId, areaNum });

		findViewById(R.id.scrollLayout).setOnTouchListener(
				new InterceptTouchListener(this));
	}

	public AdapterView.OnItemClickListener itemClickListener = new MenuItemClickListener(
			this);

	/**
	 * Publishes the city id and saves the menu entry in the user session first, then loads the
	 * configured "merchantMenuUrl" only when validateMerchantUrl accepts the entry. merchantHost
	 * is taken from that URL's host just before loading.
	 */
	private void loadMerchant() {
		YTActivity.currentCityId = cityInfo.getCityId();

		userSession.saveMenuBean(menuBean);

		if (validateMerchantUrl(menuBean)) {
			String url = UrlManager.getUrl("merchantMenuUrl");
			// 商户站点的链接留在本页处理，其余链接到首页打开
			merchantHost = Uri.parse(url).getHost();
			webKitView.loadUrl(url, "");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 101 is handled; when no bundle comes back, the previous cityInfo is
		// kept and the page still reloads.
		if (resultCode == 101) {
			if (data != null) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					cityInfo = (CityInfo) bundle.getParcelable("CityInfo");
				}
			}
			if (cityInfo != null) {
				titleBar.setRightButton(R.drawable.tb_rigjt_location_btn,
						cityInfo.getCityName());
			}

			loadMerchant();
		}
	}

	int currentPage = 0;

	/** Host of the merchant site loaded in this page. */
	String merchantHost = "";

}
