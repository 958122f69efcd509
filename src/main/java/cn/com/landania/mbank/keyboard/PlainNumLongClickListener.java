/*
 * A long press starts the activity's repeat mode. Returning true consumes the event, so no
 * ordinary click follows the long press.
 */
package cn.com.landania.mbank.keyboard;

import android.view.View;

final class PlainNumLongClickListener implements
		View.OnLongClickListener {

	PlainNumLongClickListener(
			PlainNumKeyboardAct plainnumkeyboardact) {
		activity = plainnumkeyboardact;
	}

	public final boolean onLongClick(View view) {
		PlainNumKeyboardAct.startRepeating(activity);
		return true;
	}

	final PlainNumKeyboardAct activity;
}
