package cn.com.brinevik.mbank.views;

import android.os.AsyncTask;

import cn.com.landania.mbank.AppLog;

final class RefreshingTask extends AsyncTask {

	final RefreshableView owner;
	
	RefreshingTask(RefreshableView rv){
		this.owner = rv;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		int topMargin = this.owner.headerParams.topMargin;
		// state and onRefresh run on the background thread, so onRefresh must not touch views
		// directly. The header settles at the refreshing position (top margin 0) on the UI thread.
		this.owner.state = 2;
		publishProgress(new Integer[]{0});
		if (this.owner.listener != null) {
			this.owner.listener.onRefresh();
		}
		return null;
	}

	@Override
	protected final void onProgressUpdate(Object... topMargin) {
		// Expects an Integer array holding the new top margin at index 0.
		Integer[] param = (Integer[]) topMargin;
		RefreshableView.updateArrowState(this.owner);
		this.owner.headerParams.topMargin = param[0];
		this.owner.headerView.setLayoutParams(this.owner.headerParams);
		AppLog.error("RefreshableView", "RefreshingTask的headerLayoutParams.topMargin"
				+ this.owner.headerParams.topMargin);
	}
}
