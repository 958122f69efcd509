/*
 * Shows a city picker built from comma-separated city names, ids and English names saved in the
 * LAST_CITY SharedPreferences. onCreate splits these lists, builds one CityItem per index with
 * pinyin initials made from the English name, sorts them with PinyinComparator and hands the list
 * to CityItemAdapter. CitySelectClickListener reads the same sorted list, so its positions match
 * the adapter's. The side bar reports letters to onLetterChanged, which scrolls to the first city
 * whose initials start with that letter and restarts a one-second timer that hides the hint view.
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
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EshopCitySelectActivity extends YTActivity implements
		OnLetterChangedListener {

	private ListView listView;
	private MySideBar sideBar;
	TextView hintView;
	private String TAG = "EshopCitySelectActivity";

	/**
	 * Shared with handler: onLetterChanged cancels it and posts it again.
	 */
	private HideHintTask hideHintTask = new HideHintTask(this, (byte)0);

	private String[] cityNames;

	private String[] cityIds;

	private String[] cityNamesEn;
	
	/**
	 * Sorted CityItem list, fixed in size by Arrays.asList and shared with the adapter and the
	 * click listener; it is never null after onCreate.
	 */
	List cities;
	
	String selectedCityId;
	
	String selectedCityName;
	String selectedCityNameEn;
	
	TextView currentCityView;
	
	SharedPreferences cityPrefs;
	
	// 控制城市选择时，是否跳转
	boolean citySelectMode = false;

	private CitySelectClickListener itemClickListener = new CitySelectClickListener(this);

	private Handler handler = new CitySelectHandler(this);

	@Override
	public void onLetterChanged(String letter) {
		AppLog.debug("coder", "s:" + letter);
		// Removing before reposting restarts the countdown, so the hint hides one second after the
		// last letter change rather than after the first.
		handler.removeCallbacks(hideHintTask);

		handler.postDelayed(hideHintTask, 1000);

		int position = findPositionByLetter(letter);
		AppLog.debug("tag", "position:" + position);
		// findPositionByLetter returns 0 both for a match at the top and for no match. 0 is taken
		// as a hit only when the first city's initials start with the letter; otherwise the list
		// stays where it is.
		if (position == 0 && !cities.isEmpty() && ((CityItem) cities.get(0)).getPinyin().startsWith(letter)) {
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

		titleBarView.setTitle("城市选择");
		titleBarView.setRightText(null);
		titleBarView.setLeftButton(R.drawable.back_btn, "");
		titleBarView.setLeftClickListener(backClickListener);

		LinearLayout footLayout = (LinearLayout) findViewById(R.id.footView);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView menuView = new FiveButtonMenuView(currentActivity);
			footLayout.addView(menuView.createView(UserSession.getInstance()
					.getMenuData()));
		} else {
			FourButtonMenuView menuView = new FourButtonMenuView(currentActivity);
			footLayout.addView(menuView.createView(UserSession.getInstance()
					.getMenuData()));
		}

		currentCityView = (TextView) findViewById(R.id.top_city);
		cityPrefs = getSharedPreferences("LAST_CITY",Context.MODE_PRIVATE);

		String cityList = cityPrefs.getString("cityList", "");
		String cityListId = cityPrefs.getString("cityListId", "");
		String sharecityName = cityPrefs.getString("sharecityName", "");
		String cityListEn = cityPrefs.getString("cityListEn", "");
		//currentCityView上显示当前选定的城市名字
		currentCityView.setText(sharecityName);
		// A blank name list leaves all three arrays null, which sends onCreate to the empty-list
		// branch below.
		if (StringUtils.isNotBlank(cityList)) {
			cityNames = cityList.split(",");
			// The id and English lists have no blank check of their own; they are paired with the
			// names by index.
			cityIds = cityListId.split(",");
			cityNamesEn = cityListEn.split(",");	
		}

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			String citySelectFlag = bundle.getString("citySelect");
			// Select mode is on only when the citySelect extra equals the string citySelect;
			// CitySelectClickListener reads it to choose the result code.
			if (citySelectFlag != null && citySelectFlag.equals("citySelect")) {
				citySelectMode = true;
			}
		}

		listView = (ListView) findViewById(R.id.listview);
		sideBar = (MySideBar) findViewById(R.id.side_bar);
		hintView = (TextView) findViewById(R.id.hint);

		listView.setTextFilterEnabled(true);

		if (cityNames != null && cityNamesEn != null && cityIds != null) {
			// Lists of different lengths are cut to the shortest. Example: 3 names, 3 English
			// names and 2 ids give 2 cities, pairing index 0 with 0 and 1 with 1, and the third
			// name is dropped.
			CityItem[] userInfos = new CityItem[Math.min(cityNames.length,
					Math.min(cityNamesEn.length, cityIds.length))];
			int i = 0;
			for (i = 0; (i < cityNames.length) && (i < cityNamesEn.length)
					&& (i < cityIds.length); i++) {
				CityItem p = new CityItem(cityNames[i],
						PinyinUtils.toPinyinInitials(cityNamesEn[i]), cityIds[i]);
				userInfos[i] = p;
			}

			// Sorting comes before the adapter is built because its letter headers assume equal
			// initials are adjacent.
			Arrays.sort(userInfos, new PinyinComparator());
			cities = Arrays.asList(userInfos);
		} else {
			// An empty list keeps getCount and the letter lookup working when nothing was saved.
			cities = Arrays.asList(new CityItem[0]);
		}

		AppLog.debug("coder", "userInfos.size" + cities.size());
		CityItemAdapter cityAdapter = new CityItemAdapter(
				EshopCitySelectActivity.this, cities);
		listView.setAdapter(cityAdapter);

		sideBar.setOnLetterChangedListener(this);

		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 根据字母找到 根据首字母取城市
	 */
	private int findPositionByLetter(String letter) {
		// Scans in order for the first city whose pinyin initials start with the letter. Example:
		// initials bj, cd, sh with letter c give 1, while letter z ends the loop at 3, which is
		// reset to 0.
		int i;
		for (i = 0; i < this.cities.size(); i++) {
			String pinyin = ((CityItem) cities.get(i)).getPinyin();
			if (pinyin.startsWith(letter)) {
				break;
			}
		}
		// no match falls back to the first entry
		if (i >= this.cities.size()) {
			i = 0;
		}

		// The empty check avoids get(0) on an empty list, where i is 0.
		AppLog.debug("coder", "i" + i + (cities.isEmpty() ? "" : cities.get(i)));
		
		return i;
	}
}
