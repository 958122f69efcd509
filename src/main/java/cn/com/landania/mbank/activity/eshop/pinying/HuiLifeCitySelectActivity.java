/*
 * Shows a city picker whose CityInfo list comes from one of three sources chosen in onCreate:
 * merchant city data saved in SharedPreferences when the isEshopAct extra is true, a JSON string
 * passed in the ChoiceCity bundle, or city data saved under the HuiLifeActivity preferences.
 * sortCities cuts each sort letter to its first character and sorts by it. The sorted list is what
 * CityInfoAdapter displays and what HuiLifeItemClickListener reads by position. Side-bar letters
 * go to onLetterChanged, which scrolls to the first matching city and restarts the one-second
 * timer that hides the hint view.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.activity.mobile.CityInfo;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HuiLifeCitySelectActivity extends YTActivity implements
		OnLetterChangedListener {

	private ListView listView;
	private MySideBar sideBar;
	TextView hintView;
	private String TAG = "HuiLifeCitySelectActivity";

	private HuiLifeHideHintTask hideHintTask = new HuiLifeHideHintTask(this, (byte)0);

	/**
	 * Sorted result of sortCities; null until onCreate calls it.
	 */
	List cities;

	/**
	 * Starts empty, so sortCities still yields an empty list when no source supplies data.
	 */
	private List cityInfos = new ArrayList();
	private SharedPreferences prefs;
	// 控制城市选择时，是否跳转
	boolean citySelectMode = false;

	private HuiLifeItemClickListener itemClickListener = new HuiLifeItemClickListener(this);

	private Handler handler = new HuiLifeHandler(this);
	
	/**
	 * Each CityInfo in cityInfos is changed in place so that its sort letter becomes its first
	 * character, which means every sort letter must be non-empty. Arrays.sort on objects is
	 * stable, so cities with the same letter keep their parsed order. Example: sort letters sh,
	 * bj, bd become s, b, b and sort to b, b, s, with the former bj still ahead of bd.
	 */
	private void sortCities() {
		
		 CityInfo[] userInfos = new CityInfo[cityInfos.size()];
		for (int i=0; i< cityInfos.size();i++){
			 CityInfo city= (CityInfo)cityInfos.get(i);
			 userInfos[i] = city;
			 String sortLetter = ((CityInfo)cityInfos.get(i)).getSortLetter();
			 String initial = sortLetter.substring(0,1);
			 userInfos[i].setSortLetter(initial);
		 }
		 Arrays.sort(userInfos, new CityInfoComparator());
		 cities = Arrays.asList(userInfos);
	}

	@Override
	public void onLetterChanged(String letter) {
		AppLog.debug("coder", "s:" + letter);
		// Cancelling before reposting restarts the countdown from the latest letter.
		handler.removeCallbacks(hideHintTask);

		handler.postDelayed(hideHintTask, 1000);

		int position = findPositionByLetter(letter);
		AppLog.debug("tag", "position:" + position);
		// findPositionByLetter returns 0 both for a hit on the first row and for no match. 0 is
		// taken as a hit only when the first city's sort letter is the letter.
		if (position == 0 && !cities.isEmpty() && ((CityInfo) cities.get(0)).getSortLetter().equalsIgnoreCase(letter)) {
			listView.setSelection(position);
		} else if (position > 0) {
			AppLog.debug("tag", "position:" + position);
			listView.setSelection(position);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_mobile_citys);
		currentActivity = this;

		LinearLayout titleLayout = (LinearLayout) findViewById(R.id.feiliuTitleView);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		titleLayout.addView(titleBarView.createView());
		titleBarView.setTitle("选择地区");
		titleBarView.setRightText(null);
		titleBarView.setLeftButton(R.drawable.back_btn, "");
		titleBarView.setLeftClickListener(backClickListener);
		LinearLayout footLayout = (LinearLayout) findViewById(R.id.footView);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView menuView = new FiveButtonMenuView(currentActivity);
			footLayout.addView(menuView.createView(UserSession.getInstance().getMenuData()));
		} else {
			FourButtonMenuView menuView = new FourButtonMenuView(currentActivity);
			footLayout.addView(menuView.createView(UserSession.getInstance().getMenuData()));
		}
		TextView currentCityView = (TextView) findViewById(R.id.top_city);
		String cityInfo;
		Intent intent = currentActivity.getIntent();
		if (intent != null) {
			// A missing extra reads as false, which selects the ChoiceCity bundle or the
			// HuiLifeActivity preferences.
			citySelectMode = intent.getBooleanExtra("isEshopAct", false);
			if (citySelectMode) {
				prefs = currentActivity.getApplicationContext().getSharedPreferences("EshopCityInfo",Context.MODE_PRIVATE);
				String json = prefs.getString("EshopInfoCity", "");
				currentCityView.setText(intent.getStringExtra("addressvalue"));
				// An empty stored string skips parsing and leaves cityInfos as the empty list.
				if(!json.equals("")){
					cityInfos = XmlParser.parseMerchCityList(json);
				}
			} else {
				// The bundle's JSON supplies both the city list and the name shown at the top;
				// without the bundle, the saved infoCity data and the addressvalue extra are used
				// instead.
				Bundle cityBundle = intent.getBundleExtra("ChoiceCity");
				if (cityBundle != null) {
					String js = cityBundle.getString("CityJson");
					AppLog.debug(TAG,"js："+ js);
					//获取地市json字符串
					cityInfos = XmlParser.parseCityListJson(js);
					//获取显示当前地市名称
					cityInfo = XmlParser.parseCityName(js);
					currentCityView.setText(cityInfo);
					
				} else {
					prefs = currentActivity.getApplicationContext().getSharedPreferences("HuiLifeActivity",Context.MODE_PRIVATE);
					String json = prefs.getString("infoCity", "");
					currentCityView.setText(intent.getStringExtra("addressvalue"));
					if(!json.equals("")){
						cityInfos = XmlParser.parseCityInfos(json);
					}
				}
		}
		}
		
		listView = (ListView) findViewById(R.id.listview);
		sideBar = (MySideBar) findViewById(R.id.side_bar);
		hintView = (TextView) findViewById(R.id.hint);

		listView.setTextFilterEnabled(true);
		// Must run before the adapter is built, since cities is null until then.
		sortCities();
		AppLog.debug("coder", "userInfos.size" + cities.size());
		CityInfoAdapter cityAdapter = new CityInfoAdapter(
				HuiLifeCitySelectActivity.this, cities);
		listView.setAdapter(cityAdapter);

		sideBar.setOnLetterChangedListener(this);

		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 根据字母找到 根据首字母取城市
	 */
	private int findPositionByLetter(String letter) {
		// Example: sort letters a, b, b with letter B stop at 1 because the match ignores case; no
		// match resets i to 0.
		int i;
		for (i = 0; i < this.cities.size(); i++) {
			String sortLetter = ((CityInfo) cities.get(i)).getSortLetter();
			if (sortLetter.equalsIgnoreCase(letter)) {
				break;
			}
		}
		// no match falls back to the first entry
		if (i >= this.cities.size()) {
			i = 0;
		}

		// The empty check avoids get(0) on an empty list.
		AppLog.debug("coder", "i" + i + (cities.isEmpty() ? "" : cities.get(i)));
		
		return i;
	}
}
