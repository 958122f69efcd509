/*
 * Builds on the sliding fragment activity: after the superclass creates it, onCreate sets the
 * sliding menu to open from the right, with a shadow and offset scaled to the display width and a
 * fade, and each lifecycle callback logs its entry after calling the superclass.
 */
package cn.com.landania.mbank.example.slidingmenu;

import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.slidingmenu.lib.SlidingMenu;
import cn.com.brinevik.slidingmenu.lib.app.SlidingFragmentActivity;

import cn.com.landania.mbank.R;
/**
 * onCreate configures the menu returned by getSlidingMenu() once the superclass has created the activity.
 */
public class BaseActivity extends SlidingFragmentActivity {

	private String tag = "BaseActivity";

	protected SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		attachMenuFrame();

		menu = getSlidingMenu();
		menu.setMode(SlidingMenu.RIGHT);

		// Integer division by 50, so a 1080 px wide display gives a 21 px shadow.
		menu.setShadowWidth(this.getWindowManager().getDefaultDisplay().getWidth() / 50);
		menu.setShadowDrawable(R.drawable.right_shadow);

		// One sixth of the display width, for example 180 px on a 1080 px display.
		menu.setBehindOffset(this.getWindowManager().getDefaultDisplay().getWidth() / 6);

		menu.setFadeEnabled(true);
		menu.setFadeDegree(0.4f);

		menu.setBehindScrollScale(0.0f);
		menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AppLog.debug(tag, "BaseActivity 进入onDestroy()...");
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppLog.debug(tag, "BaseActivity 进入onPause()...");
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppLog.debug(tag, "BaseActivity 进入onResume()...");
	}

	@Override
	protected void onStart() {
		super.onStart();
		AppLog.debug(tag, "BaseActivity 进入onStart()...");
	}

	@Override
	protected void onStop() {
		super.onStop();
		AppLog.debug(tag, "BaseActivity 进入onStop()...");
	}
}
