package cn.com.landania.mbank.keyboard;

import cn.cmbc.passguard.doAction;

final class FinishAction implements doAction
{
	final PassguardKeyboardAct activity;
	
	FinishAction(PassguardKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void doActionFunction() {
		// Closing the keyboard confirms the input: once the random number is there the result goes
		// to the callback and the screen closes. Cancel finishes first, so it confirms nothing.
		if (activity.isFinishing())
			return;
		PassguardKeyboardAct.markRandomReady(activity);
		PassguardKeyboardAct.confirmInput(activity);
	}
}
