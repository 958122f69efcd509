/*
 * Positive-button handler for the coordinate-error dialog that WebMapMessageHandler builds for
 * message 3; it closes the map screen with a slide animation.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

final class WebMapErrorDialogListener implements android.content.DialogInterface.OnClickListener{
	
	final WebMapMessageHandler handler;
	
	WebMapErrorDialogListener(WebMapMessageHandler handler){
		this.handler = handler;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		handler.activity.activity.finish();
		handler.activity.overridePendingTransition(android.R.anim.slide_in_left, 
				android.R.anim.slide_out_right);
	}
}
