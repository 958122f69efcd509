/*
 * When the finger lifts or the gesture is cancelled, this ends any running repeat-delete.
 * Returning false leaves the event unconsumed, so the view's own click and long-click handling
 * still run.
 */
package cn.com.landania.mbank.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class PlainNumTouchListener implements
		View.OnTouchListener {

	PlainNumTouchListener(
			PlainNumKeyboardAct plainnumkeyboardact) {
		activity = plainnumkeyboardact;
	}

	public final boolean onTouch(View view, MotionEvent motionEvent) {
		switch (motionEvent.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:

			// The check keeps stopRepeating from running on touches that never started a repeat.
			if (activity.repeating)
				PlainNumKeyboardAct.stopRepeating(activity);
			break;
		}
		return false;
	}

	final PlainNumKeyboardAct activity;
}
