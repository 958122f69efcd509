/*
 * Builds the private bank entry screen. It has a title bar whose back button closes the screen
 * with a slide, a bottom menu, and three clickable views routed through one
 * PrivateBankMenuListener. loadIcons then sets the backgrounds for the help icon, the banner and
 * two section images once the layout is in place.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

public class PrivateBankOtherMainActivity extends YTActivity {

	boolean isBusy = false;
	boolean isReady = true;
	/**
	 * Both listeners are created by field initializers, before onCreate, and only keep a reference
	 * to this instance.
	 */
	protected android.view.View.OnClickListener closeListener = new PrivateBankCloseListener(this);

	private android.view.View.OnClickListener menuListener = new PrivateBankMenuListener(this);

	/**
	 * Must run after setContentView, since it finds each view by id in the current layout;
	 * findViewById gives null for an id the layout lacks.
	 */
	public final void loadIcons() {
		ImageView btn_us = (ImageView) this.findViewById(R.id.btn_us);
		LinearLayout bannerLayout = (LinearLayout) this.findViewById(R.id.bannerLayout);
		setViewBackgroundRes(btn_us, R.drawable.title_help);
		setViewBackgroundRes(bannerLayout, R.drawable.private_bank_other_banner);
		setViewBackgroundRes(this.findViewById(R.id.id_35c), R.drawable.private_bank_jianjie);
		setViewBackgroundRes(this.findViewById(R.id.id_35e), R.drawable.private_bank_yewu);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 		super.onCreate(savedInstanceState);
		// 插入自己的layout页面，其它不改变
		setContentView(R.layout.privatebankoterhmain);
		// 避免各个activity重复创建临时变量，做成全局变量currentActivity来引用这个activity
		currentActivity = this;

		// //标题栏
		LinearLayout titleBarContainer = (LinearLayout) PrivateBankOtherMainActivity.this
				.findViewById(R.id.titlebarlayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		View titleBarLayout = titleBarView.createView();
		titleBarContainer.addView(titleBarLayout);

		titleBarView.setTitle("私人银行");
		titleBarView.setLeftButton(R.drawable.top_back, "");
		// Unlike the services screen, no right-hand button listener is set here.
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(closeListener);

		// 公共底部菜单立即加载
		LinearLayout menuContainer = (LinearLayout) this.findViewById(R.id.menulayout);
		// The same menu choice as the other screens in this package: five buttons in debug mode,
		// four otherwise.
		if (AppConfig2.debugMode) {
			FiveButtonMenuView menuView = new FiveButtonMenuView(currentActivity);
			View menuLayout = menuView.createView(UserSession.getInstance()
					.getMenuData());
			menuContainer.addView(menuLayout);
		} else {
			FourButtonMenuView menuView = new FourButtonMenuView(currentActivity);
			View menuLayout = menuView.createView(UserSession.getInstance()
					.getMenuData());
			menuContainer.addView(menuLayout);
		}

		// 特殊加载
		ImageView btn_us = (ImageView) this.findViewById(R.id.btn_us);
		// btn_us, menu01 and menu04 all share menuListener, which switches on these ids.
		btn_us.setOnClickListener(menuListener);

		View menu01 = this.findViewById(R.id.menu01);
		menu01.setOnClickListener(menuListener);

		View menu04 = this.findViewById(R.id.menu04);
		menu04.setOnClickListener(menuListener);

		loadIcons();
	}

}
