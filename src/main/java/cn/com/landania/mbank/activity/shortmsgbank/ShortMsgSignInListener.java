/*
 * Handles the sign-up button: records the target function in the shared UserSession, then opens
 * the account action with a load_url extra when logged in, or sends the user to the login page
 * otherwise.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;

public final class ShortMsgSignInListener implements View.OnClickListener {

	final ShortMsgSignIntroActivity activity;

	public ShortMsgSignInListener(
			ShortMsgSignIntroActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		UserSession session = UserSession.getInstance();
		// Set before the login check, so the target is recorded in both branches, including the
		// one that goes to login.
		session.setTargetFunction("shortMsgQianYueManeger");
		if (session.isLoggedIn()) {
			Bundle intentBundle = new Bundle();
			intentBundle.putString("load_url", "shortMsgQianYueManeger");
			intent.putExtras(intentBundle);
			ShortMsgSignIntroActivity.startWithAction(activity,
					"cn.com.landania.mbank.xw.action.account", intent);
		} else {
			AppLog.info(activity.logTag, "------- 未登录跳转到登录页面登录");
			activity.gotoLogin();
		}
	}
}
