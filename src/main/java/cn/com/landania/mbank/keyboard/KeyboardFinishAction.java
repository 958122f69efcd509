package cn.com.landania.mbank.keyboard;

import cn.cmbc.passguard.doAction;

final class KeyboardFinishAction implements doAction {

	KeyboardFinishAction(
			PassguardKeyboardActDS passguardkeyboardactds) {
		activity = passguardkeyboardactds;
	}

	/**
	 * Called back by the guard keyboard, and only closes the activity.
	 */
	public final void doActionFunction() {
		activity.finish();
	}

	final PassguardKeyboardActDS activity;
}
