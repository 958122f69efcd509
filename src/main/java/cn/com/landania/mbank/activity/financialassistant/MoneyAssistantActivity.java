/*
 * Top-level financial assistant menu: a list of five feature titles, a title bar whose back button
 * uses the inherited backClickListener, and a bottom menu bar. openFeature turns a menu index into
 * an intent action and starts that screen without a transition animation.
 */
package cn.com.landania.mbank.activity.financialassistant;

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
/**
 * 金融助手
 */
public class MoneyAssistantActivity extends YTActivity {

	private String className = this.getClass().getName();
	private AdapterView.OnItemClickListener menuItemClickListener = new MenuItemClickListener(this);

	StringListAdapter menuAdapter;
	String pendingAction = null;
	String pendingTitle = null;
	/**
	 * Order matters: index i here matches case i in openFeature, so "金融计算器" at index 3 opens the
	 * financialassistant.menu action.
	 */
	String[] menuTitles = new String[] {"存款利率","贷款利率","基金净值","金融计算器","资费标准"};

	public final void openFeature(int i) {
		String action = null;
		// Any index outside 0 to 4 leaves action null, and the intent is then started with no
		// action.
		switch (i) {
		case 0:
			action = "cn.com.landania.mbank.xw.activity.finance.save.rate";
			break;
		case 1:
			action = "cn.com.landania.mbank.xw.activity.finance.loan.rate";
			break;
		case 2:
			action = "cn.com.landania.mbank.xw.activity.finance.fund";
			break;
		case 3:
			action = "cn.com.landania.mbank.xw.action.financialassistant.menu";
			break;
		case 4:
			action = "cn.com.landania.mbank.xw.activity.charge";
			break;
		}
		//组合发送的intent
		Intent intent = new Intent();
		// The intent names only an action, so the target is resolved from the intent filters of
		// installed activities.
		intent.setAction(action);
		startActivity(intent);
		//取消切换动画
		overridePendingTransition(0, 0);
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentActivity = this;
		hostActivity = this;
		setContentView(R.layout.child_menu_listview);

		//列表控件
		ListView listView = (ListView) this.findViewById(R.id.detailListView);
		listView.setOnItemClickListener(menuItemClickListener);
		
		// 设置标题栏.
		LinearLayout mainLinear = (LinearLayout) this.findViewById(R.id.titleLayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		mainLinear.addView(titleBarView.createView());
		titleBarView.setTitle("金融助手");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(backClickListener);

		// 设置底部菜单.
		mainLinear = (LinearLayout) this.findViewById(R.id.menuLayout);
		// The debug flag picks the five-button bar, otherwise four buttons; both are built from
		// the session's menu state.
		if (AppConfig2.debugMode) {
			mainLinear.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance().getMenuState()));
		} else {
			mainLinear.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance().getMenuState()));
		}

		// The adapter is built from menuTitles, so list positions follow the order openFeature
		// expects.
		menuAdapter=new StringListAdapter(menuTitles, currentActivity);
		listView.setAdapter(menuAdapter);
	}

}
