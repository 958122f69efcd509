/*
 * Ends the digit keyboard's delete repeat when the finger lifts or the touch is cancelled, so the
 * repeat lasts only while the key is held.
 */
package cn.com.landania.mbank.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class DigitDeleteTouchListener implements View.OnTouchListener
{
	final DigitKeyboardAct activity;
	
	DigitDeleteTouchListener(DigitKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (activity.deleting) {
				DigitKeyboardAct.stopDeleting(activity);
			}
			break;
		default:
			break;
		}

		// Returning false leaves the touch unconsumed, so the button's own click and long-click
		// handling still run.
		return false;
	}
}
