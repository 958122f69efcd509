/*
 * Handles the session-timeout dialog of the branch reservation screen. It saves the booking inputs
 * in the app's saved state, sets the reserve action as the next step after login and finishes the
 * screen.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * 会话超时时，重新登录
 */
final class SessionTimeoutClickListener implements
		android.content.DialogInterface.OnClickListener {

	// 主处理
	final ReserveHandler handler;

	// 构造方法
	SessionTimeoutClickListener(ReserveHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// 登录完成后回调的activity
		Bundle bfParams = new Bundle();
		bfParams.putString("bookNum", handler.activity.bookNum);
		bfParams.putString("bankId", handler.activity.bankOrgNum);
		bfParams.putString("bankNames", handler.activity.bankName);
		bfParams.putBoolean("isFirst", false);
		// 会话超时要重新登录也需要跳转
		handler.activity.app.setSavedState(bfParams);
		handler.activity.userInfo
				.setNextAction("cn.com.landania.mbank.xw.action.node.reserve");
		// finish comes last, so the saved state and the next action are already set when the
		// screen closes.
		handler.activity.finish();
	}
}
