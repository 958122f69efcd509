package cn.com.landania.mbank.keyboard;

import android.view.View;

final class CancelClickListener implements View.OnClickListener
{
	final PassguardKeyboardAct activity;
	
	CancelClickListener(PassguardKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		
		// The keyboard is stopped before finishing, and no result or callback is sent.
		activity.passGuardEdit.StopPassGuardKeyBoard();
		activity.finish();
	}
}
