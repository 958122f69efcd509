/*
 * Logs each page selection in the activity's ViewPager. For pages 0 and 1 it also sends a message
 * whose arg1 is the page index to the activity's messageHandler.
 */
package cn.com.landania.mbank.activity.privatebank;

import cn.com.landania.mbank.AppLog;

final class FeijinrongPageChangeListener
		implements android.support.v4.view.ViewPager.OnPageChangeListener {


	final FeijinrongServiceActivity activity;

	FeijinrongPageChangeListener(FeijinrongServiceActivity feijinrongServiceActivity) { 
		this.activity = feijinrongServiceActivity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) { 
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) { 
		AppLog.debug(activity.TAG, (new StringBuilder())
				.append("onPageSelected - ").append(position).toString());
		// Indexes other than 0 and 1 are only logged.
		switch (position) {
		default:
			break;

		case 1:
			// The obtained message is kept in activity.message, so that field holds the most
			// recent one sent.
			activity.message = activity.messageHandler.obtainMessage();
			activity.message.arg1 = 1;
			activity.message.sendToTarget();
			break;

		case 0:
			activity.message = activity.messageHandler.obtainMessage();
			activity.message.arg1 = 0;
			activity.message.sendToTarget();
			break;
		}
	}
}
