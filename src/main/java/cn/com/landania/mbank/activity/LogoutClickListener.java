/*
 * Click listener that logs the user out. It clears the session user and data, finishes the
 * activity with result code -111 and a slide-out animation, then sets AppConfig.enabled to false.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig;

/**
 * 登出监听器
 */
final class LogoutClickListener implements View.OnClickListener
{

	/**外部类对象引用*/
	final YTActivity activity;

	LogoutClickListener(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		UserSession.getInstance().setCurrentUser(null);
		UserSession.getInstance().clear();
		activity.setResult(-111);
		activity.finish();
		activity.overridePendingTransition(
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		AppConfig.enabled = false;
	}
	
}
