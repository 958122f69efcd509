/*
 * Drives a menu search screen. onCreate loads every menu from MenuDao and first fills the result
 * list with the most-used common functions. It then binds the input box and the result, history
 * and hot lists to listener objects that receive this activity, and posts message 3 to the
 * handler. doSearch hides the keyboard, refills matchedMenus through matchMenus and stores the
 * query. Search history is one GlobalConfig string of dash-separated entries with the newest last.
 * loadHistory shows the newest five entries, and filterHistory shows every entry that starts with
 * the typed text.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.adapter.IconItemAdapter;
import cn.com.landania.mbank.db.commonfunc.CommonFuncDbHandler;
import cn.com.landania.mbank.db.commonfunc.CommonFuncItem;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.adapter2.MenuGridAdapter;
import cn.com.brinevik.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class SearchMenuActivity extends YTActivity {
	/** 菜单的显示列表 */
	ListView resultList;
	/** 菜单的数据适配器 */
	MenuGridAdapter resultAdapter;
	/** 历史搜索的列表 */
	ListView historyList;
	/** 热门搜索的列表 */
	ListView hotList;
	/** 历史搜索数据适配器 */
	IconItemAdapter historyAdapter;
	Button clearButton;
	/** 查询输入框 */
	EditText searchInput;
	/** 主显示容器 */
	LinearLayout mainLayout;
	ImageView searchIcon;
	TextView hintText;
	TextView historyTitle;
	TextView searchText;
	ImageView clearIcon;
	ImageView historyArrow;
	TextView tipText;
	LinearLayout emptyLayout;
	ImageView emptyIcon;
	/** 配置存取 */
	GlobalConfig settings;
	private ImageView backIcon;

	/**
	 * Full menu list assigned in onCreate; matchMenus scans it on every search.
	 */
	private List menuList = new ArrayList();
	/** 匹配到的菜单 */
	List matchedMenus = new ArrayList();

	private String tag = "SearchMenuActivity";
	List resultItems = new ArrayList();
	/**
	 * When true, the next onPause finishes the activity.
	 */
	boolean shouldFinish = false;
	/** 是否正在进行查询 */
	boolean searching = false;
	/**
	 * Makes exactly one non-empty filterHistory call skip rebuilding the history list, because
	 * that call always resets it to false.
	 */
	boolean suppressFilter = false;

	/** 历史搜索的数据 */
	List historyItems = new ArrayList();

	private View.OnClickListener clickListener = new SearchClickListener(this);

	/** 点击查询选中后的列表监听器. */
	private AdapterView.OnItemClickListener resultClickListener = new SearchResultItemClickListener(this);
	/** 历史检索的列表的监听器 */
    private AdapterView.OnItemClickListener historyClickListener = new SearchSuggestionClickListener(this);
    /** 热门检索的列表的监听器 */
	private AdapterView.OnItemClickListener hotClickListener = new HotSearchItemClickListener(this);
	/** 用于异步显示视图 */
	Handler handler = new SearchResultHandler(this);

	/**
	 * 按访问次数排序，取前10个常用菜单
	 */
	private List getTopMenus() {
		// Attaches each cached item's MenuBean by menu id, copies the items into an array and
		// sorts it by getAccessNo, highest first. It then returns the menus of the first ten. An
		// empty cache gives an empty list.
		int l =CommonFuncDbHandler.cachedItems.size();
		for(int i= 0;i<CommonFuncDbHandler.cachedItems.size();i++){
			String menId = ((CommonFuncItem) CommonFuncDbHandler.cachedItems.get(i)).getMenuId();
			MenuBean menu = MenuDao.findMenu(menId);
			((CommonFuncItem) CommonFuncDbHandler.cachedItems.get(i)).setMenu(menu);
		}
		CommonFuncItem[] m = new CommonFuncItem[l];
		for(int i =0;i<l;i++){
			m[i] = (CommonFuncItem) CommonFuncDbHandler.cachedItems.get(i);
		}
		// Each position i is compared with every later j and swapped when the later count is
		// larger, so position i ends with the largest remaining count. For counts [3,7,5], i=0
		// gives [7,3,5] and i=1 gives [7,5,3]. A comparison that throws is logged and that pair
		// stays unswapped.
		for(int i = 0; i<m.length-1;i++){//冒泡
			for(int j=i+1;j<m.length;j++){
				try{
					if(m[i].getAccessNo()<m[j].getAccessNo()){
						CommonFuncItem t = m[i];
						m[i] = m[j];
						m[j] = t;
					}
				}catch (Exception e){
					AppLog.log(tag,e);
				}
			}
		}
		ArrayList<MenuBean> ms = new ArrayList<>();
		for(int i = 0;i<m.length;i++){
			ms.add(m[i].getMenu());
			// Breaking after index 9 caps the result at ten menus; a shorter cache returns all of
			// its items.
			if(i>=9){
				break;
			}
		}
		return ms;
	}

	/**
	 * 是否显示清空历史的按钮.
	 */
	final void updateClearButton() {
		// The clear button appears only when there is history and the history arrow icon is not
		// visible.
		if (historyItems.size() > 0 && historyArrow.getVisibility() != View.VISIBLE)
			clearButton.setVisibility(View.VISIBLE);
		else
			clearButton.setVisibility(View.GONE);
	}
	/**
	 * 加载显示最近的5条搜索结果
	 */
	final void loadHistory() {
		historyItems.clear();
		// The "seaerchtext" key must match the one used by saveSearchHistory and filterHistory.
		String text = settings.getString("seaerchtext", "");
		String[] str = text.split("-");
		// Walks backwards because saveSearchHistory appends the newest query last, so the list
		// shows newest first. Empty pieces are skipped, so an empty stored string yields no items.
		// For example, "a-b-c-d-e-f" shows f, e, d, c, b.
		for (int i = str.length - 1; i >= 0; i--) {
			if (TextUtils.isEmpty(str[i]))
				continue;
			// Reaching a sixth non-empty entry binds the adapter and returns early, which limits
			// the list to five.
			if (historyItems.size() >= 5) {
				historyAdapter = new IconItemAdapter(thisActivity, historyItems);
		    	historyList.setAdapter(historyAdapter);
				return;
			}
			historyItems.add(str[i]);
		}
		historyAdapter = new IconItemAdapter(thisActivity, historyItems);
    	historyList.setAdapter(historyAdapter);

	}

	/**
	 * 保存搜索记录
	 *
	 * @param query
	 */
	final void saveSearchHistory(String query) {
		// Blanks every earlier copy of the query, rejoins the rest with a trailing dash and
		// appends the query, so a repeated search moves to the newest position. For example,
		// stored "a-b-c" with query "b" becomes "a-c-b". The stored string is not trimmed here;
		// only loadHistory limits the display.
		String oldHistory = settings.getString("seaerchtext", "");
		if (!TextUtils.isEmpty(oldHistory)) {
			String[] oldhis = oldHistory.split("-");

			for (int i = 0; i < oldhis.length; i++) {
				if (oldhis[i].equals(query))
					oldhis[i] = "";
			}
			String oh = "";

			for (int i = 0; i < oldhis.length; i++) {
				if(TextUtils.isEmpty(oldhis[i]))
					continue;
				oh += oldhis[i] + "-";
			}
			oh = oh.replace("--", "-");
			query = oh + query;

		}
		// With no earlier history the query is stored alone. A query containing "-" is read back
		// as several entries, so "x-y" later appears as x and y.
		settings.putString2("seaerchtext", query);
	}

	/**
	 * 搜索按键的匹配
	 *
	 * @param query
	 */
	final void matchMenus(String query) {
		// Splits the query on whitespace. A menu matches only if every token contains its keyword
		// or lies inside it. For example, "转账 查询" does not match keyword "转账", because the second
		// token fails both tests.
		String[] querys = query.split("\\s+");
		for (int i = 0; i < menuList.size(); i++) {
			MenuBean entry = (MenuBean) menuList.get(i);
			boolean match = true;
			String key = entry.getKeyword();
			// Menus without a keyword can never match.
			if (TextUtils.isEmpty(key)) {
				continue;
			}

			List<MenuBean> cmenus = MenuDao.loadChildMenus(entry.getMenuId());
			// Skips menus that have more than one child, a status of "isnotused", or that are
			// disabled.
			if (cmenus.size() > 1 || entry.getStatus().equals("isnotused")||!entry.isEnabled()) {
				continue;
			}
			for (int j = 0; j < querys.length; j++) {
				if (!querys[j].contains(key) && !key.contains(querys[j])) {
					match = false;
				}
			}

			if (match) {
				// Appends without clearing, so callers must empty matchedMenus first, as doSearch
				// does.
				matchedMenus.add(menuList.get(i));
			}
		}

	}
	/**
	 * 展示默认结果
	 */
	final void showDefaultView(String query) {
		// Posts message 4, then switches from the result list back to the main layout. History is
		// reloaded only when the query is empty.
		handler.sendEmptyMessage(4);
		resultList.setVisibility(View.GONE);
		mainLayout.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		emptyIcon.setVisibility(View.GONE);
		if (TextUtils.isEmpty(query)) {
			loadHistory();
		}
	}

	/**
	 * 执行搜索：收起键盘，显示匹配结果并保存搜索记录
	 */
	final void doSearch(String query) {
		// An empty query does nothing at all: no view change and no history entry.
		if (!TextUtils.isEmpty(query)) {
			InputMethodManager imm = (InputMethodManager) getApplicationContext()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(searchInput.getApplicationWindowToken(), 0);
			}
			searching = true;
			resultList.setVisibility(View.VISIBLE);
			mainLayout.setVisibility(View.GONE);
			resultList.setFocusable(true);
			resultList.setFocusableInTouchMode(true);
			resultList.requestFocus();
			// Cleared here because matchMenus only appends.
			matchedMenus.clear();
			matchMenus(query);
			// With no match, message 2 is posted instead of hiding the empty layout. The query is
			// saved either way.
			if (matchedMenus.size() <= 0) {
				handler.sendEmptyMessage(2);
			} else {
				emptyLayout.setVisibility(View.GONE);
			}
			saveSearchHistory(query);
			handler.sendEmptyMessage(5);
		}
	}

	/**
	 * 按输入内容过滤历史搜索记录
	 */
	final void filterHistory(String text) {
		// Empty text returns to the default view. Otherwise every stored entry starting with the
		// text is listed in stored order, oldest first, without the five-item limit used by
		// loadHistory.
		if (TextUtils.isEmpty(text)) {
			showDefaultView(text);
		} else {
			if (!suppressFilter) {
				historyItems.clear();
				String[] str = settings.getString("seaerchtext", "").split("-");
				for (int i = 0; i < str.length; i++) {
					if (str[i].startsWith(text)) {
						historyItems.add(str[i]);
					}
				}
				historyAdapter = new IconItemAdapter(thisActivity, historyItems);
				historyList.setAdapter(historyAdapter);
			}
			updateClearButton();
			suppressFilter = false;
		}
	}

	final void startLoading() {
		showLoading(null);
		// Shows the loading indicator before HotSearchLoader runs on a new background thread.
		new Thread(new HotSearchLoader(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_menu);
		// settings must be set before any history method runs.
		settings = GlobalConfig.getInstance(getApplicationContext());

		// Turns off touch opening of the sliding menu on this screen.
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
		/*
		 * 默认的列表显示
		 */
		menuList = MenuDao.loadAllMenus();

		// Before any search, the result list shows the top menus from getTopMenus.
		matchedMenus = getTopMenus();

		/*
		 * UI的初始化操作.
		 */
		emptyIcon = (ImageView) findViewById(R.id.search_menu_empty_icon);
		emptyLayout = (LinearLayout) findViewById(R.id.search_menu_empty_layout);
		hintText = (TextView) findViewById(R.id.search_menu_empty_hint);
		tipText = (TextView) findViewById(R.id.search_menu_tip);
		resultList = (ListView) findViewById(R.id.searchlist);
		resultAdapter = new MenuGridAdapter(matchedMenus, thisActivity);
		resultList.setAdapter(resultAdapter);
		resultList.setOnItemClickListener(resultClickListener);

		hotList = (ListView) findViewById(R.id.hotlist);
		historyList = (ListView) findViewById(R.id.historylist);
		historyList.setOnItemClickListener(historyClickListener);

		TextView clear = (TextView)findViewById(R.id.search_bar_text);
		clear.setOnClickListener(clickListener);

		backIcon = (ImageView) findViewById(R.id.search_bar_back);
		searchIcon = (ImageView) findViewById(R.id.search_bar_search);
		backIcon.setOnClickListener(clickListener);
		searchIcon.setOnClickListener(clickListener);
		hotList.setOnItemClickListener(hotClickListener);

		mainLayout = (LinearLayout) findViewById(R.id.search_menu_all);
		clearButton = (Button) findViewById(R.id.search_menu_history_clear);
		clearButton.setOnClickListener(clickListener);

		searchInput = (EditText) findViewById(R.id.search_bar_input);
		historyTitle = (TextView) findViewById(R.id.search_menu_history_title);
		searchText = (TextView) findViewById(R.id.search_menu_searchinss);
		clearIcon = (ImageView) findViewById(R.id.search_bar_clear);
		historyArrow = (ImageView) findViewById(R.id.search_menu_history_title_icon);

		historyTitle.setOnClickListener(clickListener);
		searchText.setOnClickListener(clickListener);

		searchInput.setOnClickListener(new SearchButtonClickListener(this));

		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchInput.setOnFocusChangeListener(new SearchFocusChangeListener(this));

		FrameLayout mFrameTop = (FrameLayout) findViewById(R.id.search_menu_top);
		mFrameTop.setOnTouchListener(new KeyboardHideTouchListener(this));


		searchInput.addTextChangedListener(new SearchTextWatcher(this));

		slidingMenu.setOnSlidingMenuCloseListener(new SlidingMenuCloseListener(this));
		// Posted only after every view and listener is bound.
		handler.sendEmptyMessage(3);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity directly and does not reach the superclass handling.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Uses the shouldFinish flag so the screen closes once it is no longer in front.
		if (shouldFinish)
			finish();
	}
}
