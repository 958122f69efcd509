/*
 * Long-pressing the delete key starts the digit keyboard's repeating delete; returning true
 * consumes the press so no click follows.
 */
package cn.com.landania.mbank.keyboard;

import android.view.View;

final class DigitDeleteLongClickListener implements View.OnLongClickListener
{
	final DigitKeyboardAct activity;
	
	DigitDeleteLongClickListener(DigitKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public boolean onLongClick(View v) {
		DigitKeyboardAct.startDeleting(activity);
		return true;
	}
}
