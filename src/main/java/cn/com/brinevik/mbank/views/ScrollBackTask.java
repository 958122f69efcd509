/*
 * AsyncTask that returns a RefreshableViewFormDraggable's header to its resting offset. The
 * background loop lowers the header's top margin in steps of 20 until it reaches or passes
 * headerOffset and clamps it there. onPostExecute then applies that margin on the UI thread and
 * sets state to 3.
 */
package cn.com.brinevik.mbank.views;

import android.os.AsyncTask;

final class ScrollBackTask extends AsyncTask {
	final RefreshableViewFormDraggable draggable;

	ScrollBackTask(RefreshableViewFormDraggable refreshableViewFormDraggable) {
		super();
		this.draggable = refreshableViewFormDraggable;
	}

	/**
	 * 执行下拉头部滚回操作
	 */
	@Override
	protected final Object doInBackground(final Object ... values) {
		int topMargin = draggable.headerParams.topMargin;
		// Example: margin 50 and headerOffset -30 publish 30, 10 and -10, then -30 reaches the
		// offset and -30 is returned; a margin already within 20 of the offset returns the offset
		// at once, with nothing published.
		while (true) {
			topMargin = topMargin - 20;
			if (topMargin <= draggable.headerOffset) {
				topMargin = draggable.headerOffset;
				break;
			}
			publishProgress(topMargin);
		}
		return topMargin;
	}

	@Override
	protected final void onPostExecute(final Object result) {
		draggable.headerParams.topMargin = (Integer) result;
		draggable.headerView.setLayoutParams(draggable.headerParams);
		draggable.state = 3;
	}

	@Override
	protected final void onProgressUpdate(Object[] values) {

	}
}
