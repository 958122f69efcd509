/*
 * Background task that steps a RefreshableView header's top margin down by 20 until it reaches the
 * view's headerOffset. It then applies the final margin to the header on the UI thread and sets
 * the owner's state to 3.
 */
package cn.com.brinevik.mbank.views;

import android.os.AsyncTask;

import cn.com.landania.mbank.AppLog;

final class HideHeaderTask extends AsyncTask {

	final RefreshableView owner;
	
	HideHeaderTask(RefreshableView rv){
		this.owner = rv;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		int topMargin = this.owner.headerParams.topMargin;
		while (true) {
			// Example, from a top margin of 50 with offset -60: 30, 10, -10, -30, -50, then -70 is
			// clamped to -60.
			topMargin = topMargin - 20;
			if (topMargin <= this.owner.headerOffset) {
				topMargin = this.owner.headerOffset;
				break;
			}
			publishProgress(new Integer[]{topMargin});
		}
		return topMargin;
	}

	@Override
	protected final void onProgressUpdate(Object... topMargin) {}

	@Override
	protected final void onPostExecute(Object topMargin) {
		this.owner.headerParams.topMargin = (Integer) topMargin;
		this.owner.headerView.setLayoutParams(this.owner.headerParams);
		AppLog.error("RefreshableView", "HideHeaderTask的headerLayoutParams.topMargin"
				+ this.owner.headerParams.topMargin);
		this.owner.state = 3;
	}
}
