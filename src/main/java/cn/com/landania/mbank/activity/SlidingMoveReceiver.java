/*
 * A receiver that only clears slidingEnabled. Auto-sliding stays off until other code sets the
 * flag again, for example message 16 in BannerHandler.
 */
package cn.com.landania.mbank.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 侧滑菜单拖动时（广播 MBankMainView.slidingMovingAction）停止首页广告栏的自动轮播。
 */
final class SlidingMoveReceiver extends BroadcastReceiver {
	final MBankMainView activity;

	SlidingMoveReceiver(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		activity.slidingEnabled = false;
	}
}
