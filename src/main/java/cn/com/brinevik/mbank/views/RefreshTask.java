/*
 * AsyncTask that drives a RefreshableViewFormDraggable's refresh by writing into its
 * package-visible fields. The background step sets state to 2. onProgressUpdate runs on the UI
 * thread, refreshes the arrow, and applies the first Integer as the header's new top margin.
 * onPostExecute sets state to 3 and reapplies the header's layout params.
 */
package cn.com.brinevik.mbank.views;

import android.os.AsyncTask;

/**
 * 刷新异步任务
 */
final class RefreshTask extends AsyncTask {
	final RefreshableViewFormDraggable draggable;

	RefreshTask(
			RefreshableViewFormDraggable refreshableViewFormDraggable) {
		super();
		this.draggable = refreshableViewFormDraggable;
	}

	/**
	 * 执行刷新操作
	 */
	@Override
	protected final Object doInBackground(final Object ... values) {
		int topMargin = draggable.headerParams.topMargin;
		draggable.state = 2;
		if (null != draggable.listener) {
			RefreshCallback callback = draggable.listener;
		}
		return null;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		super.onPostExecute(result);
		draggable.state = 3;
		draggable.headerView.setLayoutParams(draggable.headerParams);
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {
		// The cast needs the values array to really be an Integer[]; element 0 becomes the top
		// margin.
		Integer[] params = (Integer[]) values;
		RefreshableViewFormDraggable.updateArrowState(draggable);
		draggable.headerParams.topMargin = params[0];
		draggable.headerView.setLayoutParams(draggable.headerParams);
	}
}
