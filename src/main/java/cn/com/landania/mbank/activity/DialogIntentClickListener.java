/*
 * Dialog click listener that starts the Intent captured at construction from the GaoDeMapActivity,
 * whichever button was pressed.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;
import android.content.Intent;

final class DialogIntentClickListener implements
		android.content.DialogInterface.OnClickListener {
	final GaoDeMapActivity activity;
	final Intent intent;

	DialogIntentClickListener(GaoDeMapActivity 
			gaodemapActivity, Intent intent) {
		activity = gaodemapActivity;
		this.intent = intent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {

		activity.startActivity(intent);
	}
}
