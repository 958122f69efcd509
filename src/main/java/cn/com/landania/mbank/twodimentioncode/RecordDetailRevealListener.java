/*
 * On click, shows the activity's share and toolbar layouts and sets both title bar click listeners
 * to null while those layouts are showing.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.view.View;

final class RecordDetailRevealListener implements View.OnClickListener {

	public final void onClick(View view) {
		activity.shareLayout.setVisibility(View.VISIBLE);
		activity.toolbarLayout.setVisibility(View.VISIBLE);
		activity.titleBar.setLeftClickListener((View.OnClickListener) null);
		activity.titleBar.setRightClickListener((View.OnClickListener) null);
	}

	RecordDetailRevealListener(TDCRecordDetailActivity activity) {
		this.activity = activity;
	}
	
	private final TDCRecordDetailActivity activity;
	
}
