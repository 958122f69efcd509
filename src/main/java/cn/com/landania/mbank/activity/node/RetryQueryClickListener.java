/*
 * Session-timeout dialog button that sends the reserve-to-queue screen to login, with the
 * queue-list action as the next step, whichever button was pressed.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class RetryQueryClickListener implements DialogInterface.OnClickListener {// 内部类

	/**
	 * 预约转领号的消息处理
	 */
	final ReserveToQueueHandler handler;

	// 构造方法
	RetryQueryClickListener(ReserveToQueueHandler h) {
		this.handler = h;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.toLogin("cn.com.landania.mbank.xw.action.node.queryqueuelist",
				false);
	}
}
