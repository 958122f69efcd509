/*
 * Precious-metal menu page showing eight fixed entries in a list, with title and bottom
 * navigation. NobleMetalItemClickListener is built with this activity, and openMetalPage turns a
 * list position into a page key. A logged-in user goes to the account action with that key as
 * load_url; otherwise the key is saved as the pending action and login opens.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter.StringListAdapter;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 贵金属交易
 *
 */
public class NobleMetalActivity extends YTActivity {
    /**
     * openMetalPage maps these eight positions by index, so the order here must match its switch.
     */
    String[] menuItems = { "账户管理（出入金） ", "交易管理", "交易查询", "追保查询", "清算查询", "库存查询",
	    "规则及费率查询", "公告查询" };
    StringListAdapter adapter;

    @Override
    protected final void onInitData() {
    }

    private AdapterView.OnItemClickListener itemClickListener = new NobleMetalItemClickListener(
	    this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	context = this;
	activity = this;
	setContentView(R.layout.details_common_4);
	ListView grid = (ListView) findViewById(R.id.MyListView);
	grid.setOnItemClickListener(this.itemClickListener);
	LinearLayout top = (LinearLayout) findViewById(R.id.top);
	TitleBarView titleBar = new TitleBarView(context);
	top.addView(titleBar.createView());
	titleBar.setTitle("贵金属延期");
	titleBar.setLeftButton(R.drawable.jiantou, "");
	titleBar.setRightText(null);
	titleBar.setLeftClickListener(backClickListener);
	LinearLayout bottom = (LinearLayout) findViewById(R.id.bottom);
	if (AppConfig2.debugMode) {
	    FiveButtonMenuView m = new FiveButtonMenuView(context);
	    bottom.addView(m.createView(UserSession.getInstance()
		    .getViewMode()));
	} else {
	    FourButtonMenuView m = new FourButtonMenuView(context);
	    bottom.addView(m.createView(UserSession.getInstance()
		    .getViewMode()));
	}
	adapter = new StringListAdapter(menuItems, context);
	grid.setAdapter(adapter);

    }

    /**
     * 跳转到相对应的页面
     */
    public final void openMetalPage(int menuItem) {
	String url = null;
	// Positions map directly except 5, which gives "metal_index_9", while 6 and 7 give
	// "metal_index_6" and "metal_index_7"; a position outside 0 to 7 leaves url null.
	switch (menuItem) {
	    case 0 :
		url = "metal_index_1";
		break;
	    case 1 :
		url = "metal_index_2";
		break;
	    case 2 :
		url = "metal_index_3";
		break;
	    case 3 :
		url = "metal_index_4";
		break;
	    case 4 :
		url = "metal_index_5";
		break;
	    case 5 :
		url = "metal_index_9";
		break;
	    case 6 :
		url = "metal_index_6";
		break;
	    case 7 :
		url = "metal_index_7";
		break;
	}
	UserSession userEntity = UserSession.getInstance();
	if (userEntity.isLoggedIn()) { // 已经登录
	    Intent i = new Intent();
	    i.setAction("cn.com.landania.mbank.xw.action.account");
	    Bundle b = new Bundle();
	    b.putString("load_url", url);
	    // action_url is set to null explicitly, so only load_url drives the account page.
	    b.putString("action_url", null);
	    i.putExtras(b);
	    context.startActivity(i);
	    context.overridePendingTransition(0, 0);
	    
	} else {
	    // Saving the key before login lets the flow resume at this page after signing in.
	    userEntity.setPendingAction(url);
	    context.gotoLogin();
	}

    }
}
