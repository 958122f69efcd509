/*
 * Shows a grid of menus loaded from the local menu database for the parent id passed in the
 * intent. Parent "00000000" makes the top-level life page, which has a city button in the title
 * bar and adds the selected city's menus to the grid. Parent "11111111" makes the mobile-banking
 * page. On the top level only, the cached service status and the device location are read, and
 * loadThread is started. City choices come back through onActivityResult and reload the grid with
 * MenuLoadTask.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter2.MenuAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.db.menu.MenuProcessor;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.RefreshableView;
import cn.com.brinevik.mbank.views.TitleBarView;
import cn.com.brinevik.mbank.xml.XmlLoader;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import android.content.Context;

/**
 * 		生活圈/手机银行菜单页面
 */
public class GridViewItemActivity extends YTActivity {

	String tag = "GridViewItemActivity";
	GridView gridView;
	MenuAdapter menuAdapter;
	/**
	 * Replaced by the output of MenuProcessor.processMenus in onCreate; the adapter is only built
	 * when that output is non-null.
	 */
	List menuList = new ArrayList();				// 功能多个列表
	List childList = new ArrayList();
	
	String parentId;										// 父菜单Id
	String cityName = "北京";				    	// 城市名称
	String cityId = "1001";							// 城市Id
	TitleBarView titleBar;
	
	LocationInfo locationInfo;							// 经纬度
	double longitude;									// 经度
	double latitude;									// 纬度
	
	boolean isTopLevel = false;								// 是否是第一级界面
	String status = null;								// 服务状态
	SharedPreferences prefs;
	String regionId;
	/**
	 * Built with the activity and started at most once, from onCreate, and only on the top-level
	 * page.
	 */
	private Thread loadThread = new LocationCityThread(this);
	Handler handler = new CityMessageHandler(this);
	RefreshableView refreshableView;
	Thread refreshThread = new CityInfoThread(this);
	/** Detail info of the city services (cached in prefs under "infoList"). */
	String infoList;
	/** Ids of the current city, set from the city list. */
	CityInfo locationView = new CityInfo();
	
	/**
	 * The adapter exists only when processMenus returned a list, hence the null check before
	 * notifying.
	 */
	public final void refreshMenu() {
		if ( menuAdapter != null ) {
			menuAdapter.notifyDataSetChanged();
		}
	}
	
	private View.OnClickListener titleClickListener = new CitySelectClickListener(this);

	/**
	 * 查询惠生活数据状态. MainActivity's HuiLifeUpdateThread stores it at start-up; when none is
	 * stored yet, the same question (Hui_life_update with the stored updateTime) is asked here, on
	 * loadThread, and the answer kept. "0" lets the handler use the cached city and detail lists.
	 */
	final void queryStatus() {
		// A non-blank status, either read from preferences in onCreate or set by an earlier call,
		// skips the network request.
		if (StringUtils.isNotBlank(status)) {
			return;
		}
		String updateTime = prefs.getString("updateTime", "20130809");
		// The two placeholders in the server URL are filled with the cached device id and the
		// stored update time.
		String url = UrlManager.buildServerUrl("Hui_life_update")
				.replace("@mobileMac", AndroidUtil.getCachedDeviceId(getApplicationContext()))
				.replace("@time", updateTime);
		String xml = XmlLoader.load(url);
		// A null or empty reply leaves status null, and it is then stored as "", so a later call
		// asks the server again.
		if (xml != null && !xml.equals("")) {
			status = XmlParser.parseResultStatus(xml);
		}
		if (status == null) {
			status = "";
		}
		// commit writes synchronously, so the stored status is in place before this method returns
		// on the worker thread.
		prefs.edit().putString("status", status).commit();
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.mb_gridview_note);
    	
    	// 添加标题栏
		LinearLayout top = (LinearLayout) findViewById(R.id.top);
		titleBar = new TitleBarView(this);
		top.addView(titleBar.createView());
		titleBar.setLeftText("");
		
		// 添加底部导航
		LinearLayout bottom = (LinearLayout) findViewById(R.id.bottom);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView m = new FiveButtonMenuView(this);
			bottom.addView(m.createView(UserSession.getInstance()
					.getViewMode()));
		} else {
			FourButtonMenuView m = new FourButtonMenuView(this);
			bottom.addView(m.createView(UserSession.getInstance()
					.getViewMode()));
		}

		// 设置菜单
		gridView = (GridView) findViewById(R.id.grid_view);
		gridView.getFirstVisiblePosition();

		gridView.setOnItemClickListener(new GridItemClickListener(this));
	
		refreshableView = (RefreshableView) findViewById(R.id.refreshable_view);
		refreshableView.setListener(new GridViewCallback(this));
				
		Intent intent = getIntent();
		parentId = null;
		if (intent != null) {
			parentId = intent.getStringExtra("parentId");
			// Any other parent id keeps the default title and leaves isTopLevel false.
			if (parentId.equals("00000000")) {
				titleBar.setTitle("生活圈");
				titleBar.setRightButton(R.drawable.ic_tab_location, cityName);
				titleBar.setRightClickListener(titleClickListener);
				isTopLevel = true;
			} else if (parentId.equals("11111111")) {
				titleBar.setTitle("手机银行");
				titleBar.setRightText(null);
				titleBar.setRightClickListener(titleClickListener);
				isTopLevel = false;
			}
			List menus = MenuDao.loadMenusByParentAndArea(parentId,
					"0000");
			// A null result triggers one cache refresh and a single retry; a second null stays
			// null.
			if ( menus == null ) {
				MenuDao.refreshCache();
				menus = MenuDao.loadMenusByParentAndArea(parentId,
						"0000");
			}
			// Only the top-level page appends the menus of the selected city; after a second null
			// they make the list alone. The default city is cityId "1001".
			if ( isTopLevel ) {
				// 加入所选城市的菜单
				List cityMenus = MenuDao.loadMenusByParentAndArea(
						"00000000", cityId);
				// City menus are appended after the parent's menus; if the parent list is still
				// null, a new list holds them alone.
				if (cityMenus != null && cityMenus.size() > 0) {
					if ( menus == null ) {
						menus = new ArrayList();
					}
					Iterator iterator = cityMenus.iterator();
					while (iterator.hasNext()) {
						MenuBean menuBean = (MenuBean) iterator.next();
						menus.add(menuBean);
					}
				}
			}
			menuList = MenuProcessor.processMenus(menus);
			if (menuList != null) {
				menuAdapter = new MenuAdapter(this, menuList);
				gridView.setAdapter(menuAdapter);
				menuAdapter.notifyDataSetChanged();	
			}
		}
		// prefs must be set before loadThread starts, because queryStatus reads and writes it.
		prefs = getApplicationContext()
				.getSharedPreferences("HuiLifeActivity", Context.MODE_PRIVATE);
			
			if (isTopLevel) {
				// Seeding status from the cache lets queryStatus return at once when a non-blank
				// value was stored earlier.
				status = prefs.getString("status", "");
				locationInfo = LocationUtil.getInstance(getApplicationContext()).getLocationInfo();
				loadThread.start();
			}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		// Back opens the main view action and finishes this page with a slide animation instead of
		// the default back behaviour.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent()
					.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
			context.startActivity(intent);
			context.finish();
			context.overridePendingTransition(android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		} else
			flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	@Override
	protected void onPause() {
	    super.onPause();

	}
	
	@Override
	protected void onResume() {
	    super.onResume();
		AppLog.info(tag, "onResume");
	}

	@Override
	protected void onStop() {
	    super.onStop();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// This switch uses the result code, not the request code, and only 101 is handled: it
		// carries the chosen city's name and id.
		switch (resultCode) {
		case 101:
			// 下拉框中的城市选择的回传
			Bundle bundle = intent.getExtras();
			cityName = bundle.getString("cityName");
			
			cityId = bundle.getString("cityId");
			titleBar.setRightButton(R.drawable.ic_tab_location, cityName);
			// The reload uses the same parentId as onCreate, now with the new cityId.
			MenuLoadTask menuLoadTask = new MenuLoadTask(this);
			menuLoadTask.execute(parentId);
			break;
		}
	}

}
