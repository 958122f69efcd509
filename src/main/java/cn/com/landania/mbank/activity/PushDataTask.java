/*
 * A Runnable that holds one push payload. Running it passes the payload and the main view to a new
 * JumpUtil's handleAction.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.push.PushData;
import cn.com.brinevik.mbank.config.JumpUtil;

/**
 * 要在广告栏打开的推送：首页显示半秒后按推送的动作打开。
 */
final class PushDataTask implements Runnable {
	final MBankMainView activity;
	final PushData pushData;

	PushDataTask(MBankMainView activity, PushData pushData) {
		this.activity = activity;
		this.pushData = pushData;
	}

	@Override
	public final void run() {
		new JumpUtil().handleAction(activity, pushData);
	}
}
