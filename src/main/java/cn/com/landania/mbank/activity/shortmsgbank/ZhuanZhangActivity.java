/*
 * Lists three transfer types and opens the screen for the one tapped. onCreate fills the title
 * bar, the bottom menu and the list. The item listener is built with this activity.
 * openSelectedService maps a list position to an intent action and starts it with a slide
 * animation. menuItems must stay in the same order as the cases.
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
public class ZhuanZhangActivity extends YTActivity{
	/**
	 * Maps positions 0 to 2 to transfer screens by intent action. For example, position 1 ("行内转账")
	 * selects ZzHangNeiZhuanZhangActivity, which is the form in this package. The screen is
	 * resolved by its action, not by its class.
	 */
	public final void openSelectedService(int position) {
		String activityName = null;
		switch (position) {
		case 0:
			// 同名转账
		    activityName = "cn.com.landania.mbank.xw.activity.shortmsgbank.ZzSameNameActivity";
			break;
		case 1:
			//行内转账
		    activityName = "cn.com.landania.mbank.xw.activity.shortmsgbank.ZzHangNeiZhuanZhangActivity";
			break;
		case 2:
			// 跨行汇款
			activityName = "cn.com.landania.mbank.xw.activity.shortmsgbank.ZzKuaHangZhuanzActivity";
			break;
		default:
			break;
		}
		UserSession.getInstance();
		Intent intent = new Intent();
		intent.setAction(activityName);
		// Uses the activity field that onCreate sets, so this call must come after onCreate.
		activity.startActivity(intent);
		// Slides the new screen in from the left while this one slides out to the right.
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
	/**
	 * Label i is the position passed to openSelectedService.
	 */
	String[] menuItems = {"同名转账","行内转账","跨行汇款"};
	StringListAdapter adapter;
	/**
	 * Built at construction with this activity, before onCreate attaches it to the list.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new ZhuanZhangItemClickListener(this); 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		// Sets the inherited activity and context fields before the title bar, the menus and
		// openSelectedService use them.
		context = this;
		setContentView(R.layout.child_menu_listview);
		ListView listView = (ListView) findViewById(R.id.detailListView);
		listView.setOnItemClickListener(itemClickListener);
		
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.titleLayout);
		setViewBackgroundRes(headerLayout, R.drawable.title_bg);
		
		TitleBarView titleBarView = new TitleBarView(activity);
		headerLayout.addView(titleBarView.createView());

		titleBarView.setTitle("转账汇款");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setLeftClickListener(backClickListener);
		titleBarView.setRightButton(R.drawable.cm_dianzhan, null);
		titleBarView.setRightClickListener(new ZhuanZhangRatingListener(ZhuanZhangActivity.this));
		
		
		LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.menuLayout);
		// debugMode chooses the five-button bottom menu. Otherwise the four-button one is used.
		if(AppConfig2.debugMode){
			bottomLayout.addView(new FiveButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));	
		}else{
			bottomLayout.addView(new FourButtonMenuView(activity).createView(UserSession.getInstance().getCurrentMenu()));
		}
		
		// The adapter shows menuItems in array order, which matches the switch positions.
		adapter = new StringListAdapter(menuItems, activity);
		listView.setAdapter(adapter);
	}
}
