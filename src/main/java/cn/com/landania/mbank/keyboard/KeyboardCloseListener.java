package cn.com.landania.mbank.keyboard;

import android.view.View;

final class KeyboardCloseListener implements View.OnClickListener {

	KeyboardCloseListener(
			PassguardKeyboardActDS passguardkeyboardactds) {
		activity = passguardkeyboardactds;
	}

	public final void onClick(View view) {
		// The guard keyboard is stopped before the activity finishes.
		activity.passEdit.StopPassGuardKeyBoard();
		activity.finish();
	}

	final PassguardKeyboardActDS activity;
}
