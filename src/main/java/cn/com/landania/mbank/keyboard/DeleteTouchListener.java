package cn.com.landania.mbank.keyboard;

import android.view.MotionEvent;
import android.view.View;

final class DeleteTouchListener implements View.OnTouchListener
{
	final AccountKeyboardAct activity;
	
	DeleteTouchListener(AccountKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		
		// Lifting the finger or a cancelled touch ends any delete repeat. Returning false lets click and long-click
		// handling still run.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (activity.deleting) {
				AccountKeyboardAct.stopDeleting(activity);
			}
			break;
		default:
			break;
		}

		return false;
	}
}
