/*
 * Forwards a camera auto-focus result to a registered Handler as a delayed message, with the
 * success flag as a Boolean in the message obj and 1500 ms of delay.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

/**
 * 相机自动对焦处理回调
 */
final class CameraAutoFocusListener implements Camera.AutoFocusCallback {

	private static final String TAG = CameraAutoFocusListener.class
			.getSimpleName();

	private Handler handler;

	private int messageWhat;

	final void setHandler(Handler handler, int messageWhat) {
		this.handler = handler;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message msg = handler.obtainMessage(messageWhat, success);
			handler.sendMessageDelayed(msg, 1500L);
			// Clearing the handler makes each setHandler call good for a single callback; later
			// callbacks only log until a handler is set again.
			handler = null;
		} else {
			AppLog.log(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}
