/*
 * When run, this hands the captured input to the static confirm callback on PassguardKeyboardAct
 * with result code 3. If no callback is registered, it does nothing.
 */
package cn.com.landania.mbank.keyboard;

final class PassguardConfirmRunnable implements
		java.lang.Runnable {

	PassguardConfirmRunnable(
			PassguardKeyboardAct passguardkeyboardact, String s) {
		activity = passguardkeyboardact;
		input = s;
	}

	public final void run() {
		if (PassguardKeyboardAct.callback != null)
			PassguardKeyboardAct.callback.callback(3, input);
	}

	final PassguardKeyboardAct activity;
	final String input;

}
