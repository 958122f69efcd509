/*
 * Shows the financial-calculator menu, or finishes at once when AppConfig.enabled is true.
 * Otherwise it builds the title bar and the quick-menu strip and binds six menu items to one
 * shared listener. It then shows the loading indicator and starts an AssistantMenuRateUpdateThread
 * that receives this activity. The listener and the handler are field initializers, so both exist
 * before onCreate runs.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

/**
 * 金融计算器菜单
 * 
 */
public class AssistantMenuActivity extends YTActivity {
	String tag = "AssistantMenuActivity";
	Intent intent = new Intent();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_relativelayout_menu);
		// 关闭程序
		AppLog.info(tag, "finish标记:" + AppConfig.enabled);
		// When the flag is set, the activity finishes without building any views or starting the
		// thread.
		if (AppConfig.enabled) {
			this.finish();
		} else {
			// 头部
			context = this;
			LinearLayout topLayout = (LinearLayout) findViewById(R.id.titleLayout);
			TitleBarView titleView = new TitleBarView(context);
			topLayout.addView(titleView.createView());
			titleView.setTitle("金融计算器");
			titleView.setRightText(null);
			titleView.setLeftButton(R.drawable.menu_home, "");
			titleView.setLeftClickListener(backClickListener);
			LinearLayout byspLayout = (LinearLayout) findViewById(R.id.byspLayout);
			if (AppConfig2.debugMode) {
				View menuFive = new FiveButtonMenuView(context).createView(UserSession.getInstance().getMenuData());
				byspLayout.addView(menuFive);
			} else {
				View iconView = new FourButtonMenuView(context).createView(UserSession.getInstance().getMenuData());
				byspLayout.addView(iconView);
			}
			//Menu
			this.findViewById(R.id.menuitem1).setOnClickListener(menuClickListener);
			this.findViewById(R.id.menuitem2).setOnClickListener(menuClickListener);
			this.findViewById(R.id.menuitem3).setOnClickListener(menuClickListener);
			this.findViewById(R.id.menuitem6).setOnClickListener(menuClickListener);
			this.findViewById(R.id.menuitem8).setOnClickListener(menuClickListener);
			this.findViewById(R.id.menuitem7).setOnClickListener(menuClickListener);
			// The loading indicator is shown before the thread starts.
			showLoading();
			AssistantMenuRateUpdateThread thread = new AssistantMenuRateUpdateThread(this);
			thread.start();
		}
	}
	/** 事件处理 */
	private OnClickListener menuClickListener = new AssistantMenuClickListener(this);
	/** 接收消息 */
	Handler handler = new AssistantMenuHandler(this);
}
