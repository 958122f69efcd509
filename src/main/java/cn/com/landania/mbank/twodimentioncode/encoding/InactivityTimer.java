/*
 * Keeps at most one delayed finish of the activity posted on the main looper; every onActivity
 * call replaces it with a fresh countdown, and shutdown cancels it without posting another.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * 扫码界面无操作 5 分钟后自动关闭，以免相机一直开着耗电
 */
final class InactivityTimer {

	/**
	 * 5 × 60 × 1000 = 300000 ms.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Activity activity;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask = new Runnable() {
		@Override
		public void run() {
			activity.finish();
		}
	};

	InactivityTimer(Activity activity) {
		this.activity = activity;
		onActivity();
	}

	// 有操作（扫到码）时重新计时
	void onActivity() {
		// Removing first keeps only one pending finish.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	void shutdown() {
		handler.removeCallbacks(finishTask);
	}
}
