/*
 * Touch listener on the WebView that marks the user active on each finger-down and starts the
 * timeout timer when neither the timer nor its task exists yet. It returns false so the WebView
 * still handles the touch as usual.
 */
package cn.com.landania.mbank.activity.account;

import android.view.MotionEvent;
import android.view.View;

/**
 * 点击事件
 */
final class WebViewTouchListener implements View.OnTouchListener {
	final WebViewActivity activity;
	WebViewTouchListener(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activity.setActive(true);
                if (activity.timer == null
                        && activity.timerTask == null) {
                    activity.startTimeoutTimer();
                }
                break;
        }
        return false;
    }
}
