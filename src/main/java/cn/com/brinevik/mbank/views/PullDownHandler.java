/*
 * Handler for PullDownViewHasHead messages. Message 3 tells the list its refresh finished, 2
 * refreshes its drawable state, and 5 ends a footer load.
 */
package cn.com.brinevik.mbank.views;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class PullDownHandler extends Handler {
	
	final PullDownViewHasHead owner;
	
	PullDownHandler(PullDownViewHasHead view) {
		this.owner = view;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 3: {
			// 弹回刷新提示
			this.owner.listView.onRefreshComplete();
			break;
		}
		case 2: {
			this.owner.listView.refreshDrawableState();
			break;
		}
		// Undoes what LoadMoreClickListener sets when a load starts: clears loading, restores the
		// footer text and hides the spinner.
		case 5: {
			this.owner.loading=false;
			this.owner.footerText.setText("查看更多");
			this.owner.footerProgress.setVisibility(View.GONE);
			break;
		}
		default:
			break;
		}
	}
}
