/*
 * Shows the receipt-verification menu list with a title and a bottom menu. An optional menuBean
 * extra overrides the title and is passed, possibly null, to MenuLoadTask. launchAction maps a
 * menu position to the next screen's intent action.
 */
package cn.com.landania.mbank.electicorder;

import android.content.Intent;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.adapter2.SelectableMenuAdapter;
import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.List;

/**
 * @content业务功能：回单验证
 */
public class OrderVerify extends YTActivity {
	private String tag = "OrderVerify";
	// 声明菜单项
	List menuItems = null;
	// 设置菜单项
	SelectableMenuAdapter menuList;
	// 声明菜单
	ListView menuList2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		currentContext = this;
		currentActivity = this;
		setContentView(R.layout.common_menu_title);

		menuList2 = (ListView) findViewById(R.id.linearLayout2);
		menuList2.setOnItemClickListener(itemClickListener);

		// 添加标题栏
		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar);
		TitleBarView title = new TitleBarView(currentActivity);

		titleBar.addView(title.createView());
		title.setTitle("回单验证");

		title.setLeftButton(R.drawable.button_bg_selector, "");
		// 设置后退按钮
		title.setRightText(null);
		title.setLeftClickListener(backClickListener);

		Bundle bd = this.getIntent().getExtras();
		MenuBean mb = null;
		// Without extras or a menuBean, the default title stays and MenuLoadTask receives null.
		if (bd != null) {
			mb = (MenuBean) bd.getParcelable("menuBean");
			if (mb != null) {
				title.setTitle(mb.getMenuName());
			}
		}
		new MenuLoadTask(this).execute(mb);
		// 菜单选择区域
		LinearLayout bottomMenu = (LinearLayout) findViewById(R.id.bottom_menu);
		if (AppConfig2.debugMode) {
			bottomMenu.addView(new FiveButtonMenuView(currentActivity).createView(UserSession.getInstance().getMenuData()));
		} else {
			bottomMenu.addView(new FourButtonMenuView(currentActivity).createView(UserSession.getInstance().getMenuData()));
		}
	}
	
	/**
	 * Initialised at construction, so it is set before onCreate registers it.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new OrderVerifyItemClickListener(this);

	/**
	 * Position 0 opens the scan screen action and position 1 the client verification code screen;
	 * each intent carries str set to this class's tag, OrderVerify.
	 */
	public final void launchAction(int menuPosition) {
		Intent intent = new Intent();
		intent.putExtra("str", tag);
		switch (menuPosition) {
		case 0:
			intent.setAction("cn.com.landania.mbank.xw.encoding.captureView");
			break;
		case 1:
			intent.setAction("cn.com.landania.mbank.xw.electicorder.ClientVerifyCode");
			break;
		}
		startActivity(intent);
	}
}
