package cn.com.landania.mbank.keyboard;

import cn.cmbc.passguard.doAction;

final class KeyboardFinishAction implements doAction {

	KeyboardFinishAction(
			PassguardKeyboardActDS passguardkeyboardactds) {
		activity = passguardkeyboardactds;
	}

	/**
	 * Called back when the guard keyboard closes: confirms the input, as FinishAction does.
	 * Cancel finishes first, so it confirms nothing.
	 */
	public final void doActionFunction() {
		if (activity.isFinishing())
			return;
		PassguardKeyboardActDS.markRandomReady(activity);
		PassguardKeyboardActDS.confirm(activity);
	}

	final PassguardKeyboardActDS activity;
}
