/*
 * Builds the same donation layout as the picture donation screen: background, title bar with a
 * back button, and a bottom menu chosen by debugMode. It then starts a DelayedLotteryThread for
 * this activity.
 */
package cn.com.landania.mbank.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

public class PublicGoodDonationActivity extends YTActivity {
	
	private final String className = this.getClass().getName();
	
	Handler handler;

	@Override
	protected final void onInitData() {
		super.setViewBackgroundRes((LinearLayout) this.findViewById(R.id.main_view),
				R.drawable.main_bg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.debug(className, "进入onCreate." + "公益捐款");
		super.onCreate(savedInstanceState);

		// Set before the title bar and menu views are created with it.
		currentActivity = this;
		setContentView(R.layout.public_good_donation);
		onInitData();

		LinearLayout titleLayout = (LinearLayout) this
				.findViewById(R.id.main_title);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		titleLayout.addView(titleBarView.createView());
		titleBarView.setTitle("公益捐款");
		titleBarView.setLeftText(null);
		titleBarView.setLeftButton(R.drawable.navigationbar_back_normal, "");
		titleBarView.setLeftClickListener(backClickListener);

		LinearLayout bottomMenuLayout = (LinearLayout) this
				.findViewById(R.id.bottom_menu_layout);

		if (AppConfig2.debugMode) {
			bottomMenuLayout.addView(new FiveButtonMenuView(currentActivity)
					.createView(UserSession.getInstance().getMenuState()));
		} else {
			bottomMenuLayout.addView(new FourButtonMenuView(currentActivity)
					.createView(UserSession.getInstance().getMenuState()));
		}

		// Assigned on the main thread before the thread starts, so the handler already exists when
		// the thread begins.
		handler = new Handler();
		
		new DelayedLotteryThread(this).start();
	}
}
