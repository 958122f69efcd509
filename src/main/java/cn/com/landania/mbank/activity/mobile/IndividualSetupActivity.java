/*
 * Personal settings page that lists string-array entries and maps each tapped position to a key in
 * menuKeys. SetupItemClickListener hands the position to openSetting, which records the key as the
 * session's pending action. When logged in, openSetting opens the account action with that key;
 * otherwise it opens login. An intent extra "which" equal to "2" adds the bottom navigation and is
 * passed on to the account page; any other value restricts the sliding menu to its left side.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import cn.com.brinevik.slidingmenu.lib.SlidingMenu;

/**
 * 个人设置
 *
 */
public class IndividualSetupActivity extends YTActivity {
    /**
     * openSetting indexes this array by list position, so position i of the displayed list must
     * line up with entry i here; there are six entries, indexes 0 to 5.
     */
    static final String[] menuKeys = { "twoCodeManeger", "Setting_index_1",
	    "Setting_index_2", "Setting_index_4",
	    "Setting_update_customer_msg", "SettingLogoutSign" };
    /**
     * Forwarded as the "which" extra when a setting opens, so the account page sees "2" only when
     * this page came up with which equal to "2".
     */
    String source = "no"; // which 为2时置为2
    StringListAdapter adapter;

    // 打开所选的设置项，未登录时先登录
    static void openSetting(IndividualSetupActivity activity, int i) {
	// The session is reset before the key is stored as the pending action, so any earlier pending
	// action is dropped.
	activity.userSession.reset();
	String actionKey = menuKeys[i];
	activity.userSession.setPendingAction(actionKey);
	if (UserSession.getInstance().isLoggedIn()) {
	    Bundle bundle = new Bundle();
	    // The same key goes in both action_url and load_url.
	    bundle.putString("action_url", actionKey);
	    bundle.putString("load_url", actionKey);
	    bundle.putString("which", activity.source);
	    Intent intent = new Intent();
	    intent.putExtras(bundle);
	    intent.setAction("cn.com.landania.mbank.xw.action.account");
	    activity.context.startActivity(intent);
	    activity.overridePendingTransition(0, 0);
	} else {
	    activity.context.gotoLogin();
	}
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.details_common_5);

	// 说明是点击来自右划面板的启动
	String from = this.getIntent().getStringExtra("from");
	// Opening from the right panel selects tab 2 in the session.
	if ("RightFragment".equals(from)) {
	    UserSession.getInstance().setSelectedTab(2);
	}
	context = this;
	LinearLayout top = (LinearLayout) findViewById(R.id.top);
	TitleBarView titleBar = new TitleBarView(context);
	top.addView(titleBar.createView());
	titleBar.setTitle("个人设置");
	titleBar.setLeftButton(R.drawable.jiantou, "");
	titleBar.setRightText(null);
	titleBar.setLeftClickListener(backClickListener);

	Bundle bundle = this.getIntent().getExtras();
	String which = bundle.getString("which");
	if (!TextUtils.isEmpty(which) && which.equals("2")) {
	    source = "2";
	    // 添加底部导航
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
	} else {
	    // 隐藏右侧滑动面板: the sliding menu keeps only its left menu.
	    context.slidingMenu.setMode(SlidingMenu.LEFT);
	}
	ListView grid = (ListView) findViewById(R.id.MyListView);
	String[] menuItems = this.getResources().getStringArray(R.array.setup);
	adapter = new StringListAdapter(menuItems, this);
	grid.setAdapter(adapter);
	grid.setOnItemClickListener(new SetupItemClickListener(this));
    }

    @Override
    protected final void onInitData() {
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// context is cleared so the activity reference is not kept after destruction.
	if (context != null) {
	    context = null;
	}
	finish();
    }
}
