/*
 * Each run deletes one character from the input view and posts itself again 100 ms later. Once the
 * text is empty or null, it stops repeating.
 */
package cn.com.landania.mbank.keyboard;

final class PlainNumPollTask implements java.lang.Runnable {

	PlainNumPollTask(
			PlainNumKeyboardAct plainnumkeyboardact) {
		activity = plainnumkeyboardact;
	}

	public final void run() {
		if (activity.inputView.getText() != null
				&& !"".equals(activity.inputView.getText().toString())) {
			activity.inputView.deleteChar();
			activity.handler.postDelayed(this, 100L);
		} else {
			PlainNumKeyboardAct.stopRepeating(activity);
		}
	}

	final PlainNumKeyboardAct activity;
}
