/*
 * Positive button of the success dialog shown by TwoCodeHandler after a delete. It clears the
 * saved QR image under the shared key and under the current user's key, commits, then leaves the
 * editor. App type 1 opens the main view; any other type returns result -111 to the caller and
 * finishes with a slide animation.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.brinevik.mbank.bean.UserSession;

final class DeleteSuccessListener implements DialogInterface.OnClickListener {
	final TwoCodeHandler handler;

	DeleteSuccessListener(TwoCodeHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor editor = handler.activity.preferences.edit();
		editor.putString("twoCodeImage", "");

		// 同时清空当前用户保存的二维码图片
		editor.putString(handler.activity.userSession.getUserKey(), "");
		// commit writes synchronously, so both cleared values are stored before the screen is
		// left.
		editor.commit();

		Intent intent = new Intent();
		// The app type comes from the UserSession singleton, not from the activity's userSession
		// field.
		if (UserSession.getInstance().getAppType() == 1) {
			intent.setAction("cn.com.landania.mbank.xw.activity.MBankMainView");
			handler.activity.hostActivity.startActivity(intent);
			handler.activity.hostActivity.finish();
		} else {

			handler.activity.hostActivity.setResult(-111);
			handler.activity.hostActivity.finish();
			handler.activity.overridePendingTransition(
					android.R.anim.slide_in_left,
					android.R.anim.slide_out_right);
		}
	}
}
