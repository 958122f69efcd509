/*
 * Shows a list of four savings services and opens the screen for the one tapped. onCreate fills
 * the title bar, the bottom menu and the list. The item listener is built with this activity.
 * openSelectedService turns a list position into an intent action and starts it with a slide
 * animation. The order of menuItems must match the case order in openSelectedService.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter.StringListAdapter;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import cn.com.landania.mbank.R;
public class ChuXuServiceActivity extends YTActivity{
	/**
	 * Maps list positions 0 to 3 to intent action strings in the same order as menuItems. For
	 * example, position 2 ("钱生钱B（签约）") selects the ChuXuMoneyToMoneyActivity action. The target is
	 * resolved by its action, not by its class, so it must declare that action in an intent
	 * filter.
	 */
	public final void openSelectedService(int position) {
		String activityName = null;
		switch (position) {
		case 0:
			// 活期转定期
		    activityName = "cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuHuoQiToDingQiActivity";
			break;
		case 1:
			// 定期转活期
		    activityName = "cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuDingqiToHuoQiActivity";
			break;
		case 2:
			// 钱生钱B
			activityName = "cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuMoneyToMoneyActivity";
			break;
		case 3:
			// 通知存款
			activityName = "cn.com.landania.mbank.xw.activity.shortmsgbank.ChuXuNoticeChunKuanActivity";
			break;
		default:
			break;
		}
		UserSession.getInstance();
		Intent intent = new Intent();
		intent.setAction(activityName);
		// Reads the inherited activity field, which onCreate sets, so this method must not run
		// before onCreate.
		activity.startActivity(intent);
		// Slides the new screen in from the left while this one slides out to the right.
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	/**
	 * The index of each label is the position that openSelectedService receives. Reordering or
	 * adding labels requires the same change in its switch.
	 */
	String[] menuItems = {"活期转定期","定期转活期","钱生钱B（签约）","通知存款（开户）"};
	StringListAdapter adapter;
	/**
	 * Built while the object is constructed, so it already holds this activity when onCreate
	 * attaches it to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ChuXuServiceItemClickListener(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity and context are inherited fields that the title bar, the menus and
		// openSelectedService read. They are set before any view is built.
		activity = this;
		context = this;
		setContentView(R.layout.child_menu_listview);
		ListView listView = (ListView) findViewById(R.id.detailListView);
		listView.setOnItemClickListener(itemClickListener);
		
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.titleLayout);
		setViewBackgroundRes(headerLayout, R.drawable.title_bg);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());
		titleBarView.setTitle("储蓄服务");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setLeftClickListener(backClickListener);
		titleBarView.setRightButton(R.drawable.cm_dianzhan, null);
		titleBarView.setRightClickListener(new ChuXuServiceRatingClickListener(ChuXuServiceActivity.this));
		
		
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.menuLayout);
		// debugMode chooses a five-button bottom menu instead of the four-button one. Both are
		// built from the session's current menu.
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
		
		adapter = new StringListAdapter(menuItems, activity);
		listView.setAdapter(adapter);
	}
}
