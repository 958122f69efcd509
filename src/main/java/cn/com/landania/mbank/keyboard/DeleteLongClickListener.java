/*
 * Long-pressing the delete key starts the account keyboard's repeating delete; returning true
 * consumes the press so no click follows.
 */
package cn.com.landania.mbank.keyboard;

import android.view.View;

final class DeleteLongClickListener implements View.OnLongClickListener
{
	final AccountKeyboardAct activity;
	
	DeleteLongClickListener(AccountKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	final public boolean onLongClick(View v) {
		AccountKeyboardAct.startDeleting(activity);
		return true;
	}
}
