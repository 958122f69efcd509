/*
 * A touch listener that records the down position in MBankMainView's static fields and compares it
 * against the position on up. It never consumes the event.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

/**
 * 首页上滑打开菜单搜索：按下时记下位置，抬起时向上移动超过视图高度的四分之一就打开 SearchMenuActivity。
 */
final class SwipeUpSearchListener implements View.OnTouchListener {
	final MBankMainView activity;

	SwipeUpSearchListener(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			MBankMainView.touchStartX = event.getX();
			MBankMainView.touchStartY = event.getY();
			break;
		case MotionEvent.ACTION_UP:
			// -1 means no down position is recorded. On a 400 px view, for example, a down at
			// y=380 and an up at y=200 is a 180 px upward move, which is more than 400/4 = 100, so
			// the search opens.
			if (MBankMainView.touchStartY >= 0
					&& MBankMainView.touchStartY - event.getY() > v.getHeight() / 4) {
				activity.startActivity(new Intent(activity, SearchMenuActivity.class));
			}
			// The reset makes sure a later up event without a new down cannot reuse this start
			// point.
			MBankMainView.touchStartX = -1;
			MBankMainView.touchStartY = -1;
			break;
		default:
			break;
		}
		// Returning false leaves the event to the view's own touch handling.
		return false;
	}
}
