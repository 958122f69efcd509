/*
 * Handler tied to AtmWebMapActivity: every message, whatever its fields, makes the activity's map
 * container visible.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ShowViewHandler extends Handler {
	final AtmWebMapActivity activity;

	
	ShowViewHandler(AtmWebMapActivity atmWebMapActivity) {
		activity = atmWebMapActivity;
	}

	@Override
	public final void handleMessage(Message message) {
		activity.mapContainer.setVisibility(View.VISIBLE);
	}
}
