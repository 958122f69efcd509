/*
 * This is the DS activity's version of the confirm runnable. It passes the captured input with
 * result code 3 to PassguardKeyboardActDS.callback, and it skips the call when that callback is
 * null.
 */
package cn.com.landania.mbank.keyboard;

final class PassguardDsConfirmRunnable implements
		java.lang.Runnable {

	PassguardDsConfirmRunnable(
			PassguardKeyboardActDS passguardkeyboardactds, String s) {
		activity = passguardkeyboardactds;
		input = s;
	}

	public final void run() {
		if (PassguardKeyboardActDS.callback != null)
			PassguardKeyboardActDS.callback.callback(3, input);
	}

	final PassguardKeyboardActDS activity;
	final String input;

}
