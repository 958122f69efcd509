/*
 * Sets up the donation screen with a background, a title bar with a back button and a five- or
 * four-button bottom menu depending on debugMode. The "JSON" extra, if present, is kept in
 * jsonData. A Handler created in onCreate posts a LotteryAlertRunnable for this activity 1500 ms
 * later.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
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

public class PicForDonationActivity extends YTActivity {
	
	private final String className = this.getClass().getName();
	
	private Handler handler;
	
	String jsonData;

	@Override
	protected final void onInitData() {
		// Looks up main_view, so it must run after setContentView, which is why onCreate calls it
		// only after setting the layout.
		super.setViewBackgroundRes((LinearLayout) this.findViewById(R.id.main_view),
				R.drawable.main_bg);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		AppLog.debug(className, "进入onCreate." + "公益捐款");
		super.onCreate(savedInstanceState);

		// Assigned before the title bar and menu views are built, since they are created with
		// currentActivity.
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

		Intent intent = getIntent();
		if (intent != null) {
			Bundle extras = intent.getExtras();
			if (extras != null) {
				// Stays null when there are no extras or the key is absent.
				jsonData = extras.getString("JSON");
			}
		}

		// Created on the main thread in onCreate, so the runnable is posted to the main thread's
		// looper.
		handler = new Handler();
		
		// The alert is delayed by 1500 ms rather than shown during onCreate.
		handler.postDelayed(new LotteryAlertRunnable(this), 1500);
	}
}
