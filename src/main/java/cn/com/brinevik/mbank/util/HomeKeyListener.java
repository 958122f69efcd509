/*
 * Dialog key handler that consumes the Home key by returning true after logging it, and returns
 * false for every other key so the dialog handles it as usual.
 */
package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;
import android.view.KeyEvent;

import cn.com.landania.mbank.AppLog;

final class HomeKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		boolean result;
		switch (keyCode) {
		case KeyEvent.KEYCODE_HOME:
			AppLog.logMessage(DialogUtil.TAG, "home键已屏蔽.");
			result = true;
			break;
		default:
			result = false;
			break;
		}
		return result;
	}
}
