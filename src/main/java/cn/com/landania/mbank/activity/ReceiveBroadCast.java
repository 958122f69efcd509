package cn.com.landania.mbank.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 消息中心有新推送或消息已读（广播 com.cn.ReceiveBroadCast，PushMsgReceiver / CmbcPushService 发出）时，
 * 重新载入左侧菜单的消息列表，首页再按未读消息显示或隐藏红点。
 */
final class ReceiveBroadCast extends BroadcastReceiver {
	final YTActivity activity;

	ReceiveBroadCast(YTActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The left menu's list exists only once its view has been created.
		if (activity.leftMenu != null && activity.leftMenu.getView() != null) {
			activity.leftMenu.reloadMsgs();
		}
		if (activity instanceof MBankMainView) {
			((MBankMainView) activity).checkNewMessages();
		}
	}
}
