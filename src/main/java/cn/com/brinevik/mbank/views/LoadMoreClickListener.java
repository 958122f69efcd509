/*
 * Footer click handler for PullDownViewHasHead. When no load is running it sets loading and shows
 * the in-progress text and spinner, which PullDownHandler message 5 later clears.
 */
package cn.com.brinevik.mbank.views;

import android.view.View;

final class LoadMoreClickListener implements View.OnClickListener {

	final PullDownViewHasHead view;
	
	LoadMoreClickListener(PullDownViewHasHead pvh){
		view=pvh;
	}

	@Override
	public final void onClick(View v) {
		if(!view.loading)
		{
			view.loading=true;
			view.footerText.setText("加载更多中...");
			view.footerProgress.setVisibility(View.VISIBLE);
			LoadMoreListener loadMoreListener = view.listener;
		}
	}
}
