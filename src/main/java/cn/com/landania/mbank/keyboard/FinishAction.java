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
		// Finishes the activity each time the secure edit invokes this action.
		activity.finish();
	}
}
