/*
 * Close button for the map screen that finishes the screen and then applies a slide-out animation.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

final class WebMapCloseListener implements View.OnClickListener{
	
	final WebMapActivity activity;
	
	WebMapCloseListener(WebMapActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		activity.activity.finish();
		// overridePendingTransition only takes effect when it is called right after finish(), so
		// these two calls must stay in this order.
		activity.overridePendingTransition(android.R.anim.slide_in_left, 
				android.R.anim.slide_out_right);
	}
}
