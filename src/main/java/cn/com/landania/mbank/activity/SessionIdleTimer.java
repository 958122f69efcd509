/*
 * Keeps a single timeout Runnable and schedules it on the activity's mainHandler. Start, stop and
 * reset all act on that same Runnable, and start always removes it first, so at most one timeout
 * is ever pending.
 */
package cn.com.landania.mbank.activity;

import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.landania.mbank.prefs.GlobalConfig;

/**
 * 登录后的无操作计时（页面的 touchHelper）：开关和时长取自服务器下发的开关配置
 * （GlobalConfig 的 timeout_status 和 timeout_times 秒）。登录状态下超过时长没有触摸，
 * 就按会话超时处理（checkSessionTimeout）。触摸时重新计时，离开页面或未登录时停止。
 */
public final class SessionIdleTimer {
	final YTActivity activity;

	private final Runnable timeoutTask = new Runnable() {
		@Override
		public void run() {
			activity.checkSessionTimeout();
		}
	};

	SessionIdleTimer(YTActivity activity) {
		this.activity = activity;
	}

	public final void startTimer() {
		// Removing the pending callback first means repeated starts, one per touch, restart the
		// countdown instead of stacking extra timeouts.
		stopTimer();
		GlobalConfig config = GlobalConfig.getInstance(activity.getApplicationContext());
		int seconds = config.getInt("timeout_times");
		// If timeout_status is false, timeout_times is zero or negative, or no one is logged in,
		// the timer is left stopped.
		if (config.getBoolean("timeout_status", false) && seconds > 0
				&& UserSession.getInstance().isLoggedIn()) {
			// Multiplying by 1000L does the arithmetic in long, so for example 300 seconds becomes
			// a 300000 ms delay with no int overflow.
			activity.mainHandler.postDelayed(timeoutTask, seconds * 1000L);
		}
	}

	public final void stopTimer() {
		activity.mainHandler.removeCallbacks(timeoutTask);
	}

	public final void resetTimer() {
		startTimer();
	}
}
