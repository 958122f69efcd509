/*
 * Merchant category filter screen: a search box, eleven category buttons and a city button in the
 * title bar. onCreate reads the last chosen city from the "LAST_CITY" preferences, writing a
 * default back when either value is blank, then wires the search box, clear button and category
 * buttons to listener objects built over this activity. Package-visible fields such as
 * cityHandler, cityBeans, results and dialog are shared with those helpers. A result with code 101
 * rereads the city name from preferences, and dialog is cancelled on stop and on destroy.
 */
package cn.com.landania.mbank.activity.eshop;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import android.content.Context;

/**
 * 
 * 商户分类筛选Activity类
 * 
 * 
 */
public class EShopeMerchantActivity extends YTActivity {
	String logTag = "EShopeMerchantActivity";

	List cityItems = new ArrayList();
	
	List typeItems = new ArrayList();
	
	List subTypeItems = new ArrayList();
	
	EditText searchEdit;
	Button searchButton;
	
	private String cityId;
	private String cityName;
	
	String selectedCity;
	
	/**
	 * When set, cancelled in both onStop and onDestroy.
	 */
	Dialog dialog;

	List results;

	private TitleBarView titleBar;

	/**
	 * Same object as lastCityPrefs; initData assigns it.
	 */
	SharedPreferences cityPrefs;

	SharedPreferences collectPrefs;

	/** Collected merchant ids, "-"-joined, from the "collect" preferences. */
	String shareMerchant;

	/** Cities loaded by CitiesLoadThread2 and their ids, names and English names. */
	List cityBeans;
	List cityIds = new ArrayList();
	List cityNames = new ArrayList();
	List cityEnNames = new ArrayList();

	/** Clears the search box; shown only while it holds text. */
	View clearButton;
	
	/**
	 * The "LAST_CITY" preferences, whose "sharecityId" and "sharecityName" keys hold the chosen
	 * city; opened in onCreate before initData copies the reference.
	 */
	SharedPreferences lastCityPrefs;
	

	Handler cityHandler = new CityListHandler2(this);

	private TextWatcher searchWatcher = new SearchTextWatcher(this);
	
	private View.OnClickListener searchClickListener = new SearchClickListener(this);

	private View.OnClickListener categoryClickListener = new CategoryClickListener(this);

	private View.OnClickListener cityCheckListener = new CityCheckClickListener(this);
	
	private AdapterView.OnItemClickListener categoryItemListener = new CategoryItemClickListener(this);

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.eshop_merchant_classification);

		// Inherited fields, set before the footer is built because the footer views are created
		// with context.
		context = this;
		currentActivity = this;

		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title);
		
		titleBar = new TitleBarView(this);
	
		titleBarLayout.addView(titleBar.createView());
		
		titleBar.setTitle(getResources().getString(R.string.merch_class_scren));
		
		titleBar.setLeftButton(R.drawable.tb_back_btn, "");
		
		
		//获取最新城市信息：
		lastCityPrefs = getSharedPreferences("LAST_CITY", Context.MODE_PRIVATE);
		cityId = lastCityPrefs.getString("sharecityId", "");
		cityName =lastCityPrefs.getString("sharecityName", "");

		// A blank id or name resets both to "北京" and "1" and commits them together, so later reads
		// of "LAST_CITY" see a complete pair.
		if (StringUtils.isBlank(cityName) || StringUtils.isBlank(cityId)) {
			cityName= "北京";
			cityId = "1";
			// 保存
			SharedPreferences.Editor editor = lastCityPrefs.edit();
			editor.putString("sharecityId", cityId);
			editor.putString("sharecityName", cityName);
			editor.commit();
		} 
		
		// The right button shows the current city name; cityCheckListener handles taps on it.
		titleBar.setRightButton(R.drawable.title_citychoice, cityName);

		titleBar.setLeftClickListener(backClickListener);
		
		titleBar.setRightClickListener(cityCheckListener);
		
		
		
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

		// Has to run after lastCityPrefs is opened above, since initData copies that reference
		// into cityPrefs.
		initData();

		searchButton = (Button) findViewById(R.id.search_button);
		
		searchEdit = (EditText) findViewById(R.id.input_search);
		
		searchEdit.addTextChangedListener(searchWatcher);

		searchButton.setOnClickListener(searchClickListener);

		clearButton = findViewById(R.id.search_bar_clear);
		// Starts hidden because the search box starts empty.
		clearButton.setVisibility(View.GONE);
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Setting the text also fires searchWatcher, as any edit to the box does.
				searchEdit.setText("");
			}
		});
		
		// All eleven category buttons share one listener, so the clicked view is what tells them
		// apart.
		findViewById(R.id.item_1).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_2).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_3).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_4).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_5).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_6).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_7).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_8).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_9).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_10).setOnClickListener(categoryClickListener);
		findViewById(R.id.item_11).setOnClickListener(categoryClickListener);

		
		//替换背景
		setViewBackgroundRes(findViewById(R.id.item_1), R.drawable.eshop_btn_classic_food);
		setViewBackgroundRes(findViewById(R.id.item_2), R.drawable.eshop_btn_classic_sport);
		setViewBackgroundRes(findViewById(R.id.item_3), R.drawable.eshop_btn_classic_shop);
		setViewBackgroundRes(findViewById(R.id.item_4), R.drawable.eshop_btn_classic_medi);
		setViewBackgroundRes(findViewById(R.id.item_5), R.drawable.eshop_btn_classic_leisure);
		setViewBackgroundRes(findViewById(R.id.item_6), R.drawable.eshop_btn_classic_hotel);
		setViewBackgroundRes(findViewById(R.id.item_7), R.drawable.eshop_btn_classic_marriage);
		setViewBackgroundRes(findViewById(R.id.item_8), R.drawable.eshop_btn_classic_bus);	
		setViewBackgroundRes(findViewById(R.id.item_9), R.drawable.eshop_btn_classic_operate);
		setViewBackgroundRes(findViewById(R.id.item_10), R.drawable.eshop_btn_classic_mall);
		setViewBackgroundRes(findViewById(R.id.item_11), R.drawable.eshop_btn_classic_bring);
		
	}

	
	/**
	 * 城市与收藏的偏好设置：城市列表缓存在 "LAST_CITY"，收藏的商户在 "collect"
	 */
	private void initData() {
		// Reuses the same preferences object instead of opening "LAST_CITY" again.
		cityPrefs = lastCityPrefs;
		collectPrefs = getSharedPreferences("collect", Context.MODE_PRIVATE);
	}

	/**
	 * Logs on every result; for result code 101 the new city name is read from the "sharecityName"
	 * preference, not from the returned intent.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		AppLog.info(logTag, "进入requestCode == 112....");
		if (resultCode == 101) {

			cityName =lastCityPrefs.getString("sharecityName", "");
			
			titleBar.setRightButton(R.drawable.title_citychoice, cityName);
			
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(dialog != null){
			dialog.cancel();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling on stop means a set dialog is not left showing while the screen is hidden;
		// the onDestroy check covers destruction as well.
		if(dialog != null){
			dialog.cancel();
		}
	}
}
