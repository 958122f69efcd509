/*
 * Handler tied to a CmbcPushService; every message falls into the single default branch and is
 * ignored.
 */
package cn.com.landania.mbank.xw.push;

import android.os.Handler;
import android.os.Message;

final class ServiceHandler extends Handler {
	final CmbcPushService service;

	ServiceHandler(CmbcPushService service) {
		this.service = service;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}
}
