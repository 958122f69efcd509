package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Every message, whatever its what value, makes bottomLayout visible on the looper of the thread
 * that created this handler.
 */
final class WebMapViewHandler extends Handler{
	
	final WebMapActivity activity;
	
	WebMapViewHandler(WebMapActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.bottomLayout.setVisibility(View.VISIBLE);
	}
}
