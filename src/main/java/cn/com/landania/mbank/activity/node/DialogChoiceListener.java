/*
 * Stores the fixed index given at construction, not the clicked item's which, as the activity's
 * queryType, then dismisses the dialog.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class DialogChoiceListener implements
		DialogInterface.OnClickListener {
	
	final AtmQueryActivity activity;
	final int index;
	
	DialogChoiceListener(AtmQueryActivity atmController, int number) {
		activity = atmController;
		index = number;
	}

	public final void onClick(DialogInterface dialog, int which) {
		activity.queryType = index;
		dialog.dismiss();
	}
}
