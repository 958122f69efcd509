/*
 * On click, sends empty message 0 to the screen's handler; PassguardHandler answers 0 by fetching
 * again and confirming.
 */
package cn.com.landania.mbank.keyboard;

import android.view.View;

final class RandomRefreshClickListener implements View.OnClickListener
{
	final PassguardKeyboardAct activity;
	
	RandomRefreshClickListener(PassguardKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.handler.sendEmptyMessage(0);
	}
}
