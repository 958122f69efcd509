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
		
		// Finishing first keeps the keyboard's hide action from confirming; no result or callback
		// is sent.
		activity.finish();
		activity.passGuardEdit.StopPassGuardKeyBoard();
	}
}
