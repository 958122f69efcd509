package cn.com.landania.mbank.keyboard;

import android.view.View;

final class KeyboardCloseListener implements View.OnClickListener {

	KeyboardCloseListener(
			PassguardKeyboardActDS passguardkeyboardactds) {
		activity = passguardkeyboardactds;
	}

	public final void onClick(View view) {
		// Finishing first keeps the keyboard's hide action from confirming.
		activity.finish();
		activity.passGuardEdit.StopPassGuardKeyBoard();
	}

	final PassguardKeyboardActDS activity;
}
