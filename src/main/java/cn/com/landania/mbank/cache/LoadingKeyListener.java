/*
 * Consumes every back-key event so the dialog stays open, and forwards only the key-up, so one
 * press notifies once.
 */
package cn.com.landania.mbank.cache;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 加载对话框的按键监听：返回键抬起时通知 LoadingDialog 的回调.
 */
final class LoadingKeyListener implements DialogInterface.OnKeyListener {
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_UP) {
				LoadingDialog.onBackPressed();
			}
			return true;
		}
		return false;
	}
}
