/*
 * Receives the page-selection messages that FeijinrongPageChangeListener sends for pages 0 and 1;
 * its handleMessage body is empty, so those messages change nothing.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.os.Handler;
import android.os.Message;

final class FeijinrongMessageHandler extends Handler {

	final FeijinrongServiceActivity activity;

	private FeijinrongMessageHandler(FeijinrongServiceActivity feijinrongServiceActivity) { 
		activity = feijinrongServiceActivity;
	}

	FeijinrongMessageHandler(FeijinrongServiceActivity feijinrongServiceActivity, byte ignored) {
		this(feijinrongServiceActivity);
	}

	@Override
	public final void handleMessage(Message message) {
	}
}
