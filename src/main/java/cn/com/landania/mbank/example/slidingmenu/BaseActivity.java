package cn.com.landania.mbank.example.slidingmenu;

import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.slidingmenu.lib.SlidingMenu;
import cn.com.brinevik.slidingmenu.lib.app.SlidingFragmentActivity;

import cn.com.landania.mbank.R;
/**
 * onCreate configures the menu returned by z() once the superclass has created the activity.
 */
public class BaseActivity extends SlidingFragmentActivity {

	private String tag = "BaseActivity";

	protected SlidingMenu menu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		y();

		menu = z();
		menu.a(1);

		menu.e(this.getWindowManager().getDefaultDisplay().getWidth() / 50);
		menu.d(R.drawable.right_shadow);

		menu.b(this.getWindowManager().getDefaultDisplay().getWidth() / 6);

		menu.d(true);
		menu.b(0.4f);

		menu.a(0.0f);
		menu.c(0);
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
