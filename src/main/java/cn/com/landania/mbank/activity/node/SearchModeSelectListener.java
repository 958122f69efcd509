/*
 * Records the clicked item's index as the activity's queryType and leaves the dialog open. Nothing
 * else changes until queryType is read, as the confirm handler does.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class SearchModeSelectListener implements DialogInterface.OnClickListener {
	final AtmQueryActivity activity;

	SearchModeSelectListener(AtmQueryActivity atmController) {
		activity = atmController;
		
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.queryType = which;

	}
}
