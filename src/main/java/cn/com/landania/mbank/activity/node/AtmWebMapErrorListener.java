/*
 * Positive-button handler for the map error dialog. It finishes the host activity and requests a
 * slide transition on the map activity.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class AtmWebMapErrorListener implements
		DialogInterface.OnClickListener {
	final AtmWebMapHandler handler;

	AtmWebMapErrorListener(AtmWebMapHandler atmWebMapHandler) {
		handler = atmWebMapHandler;
	}

	public void onClick(DialogInterface dialog, int which) {
		// 返回 显示之前的activity
		handler.activity.hostActivity.finish();
		handler.activity.overridePendingTransition(
				android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
