/*
 * Closes the record detail activity on click, first opening its detail template when the
 * activity's viewMode is 2.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.view.View;

final class RecordDetailCloseListener implements View.OnClickListener {

	public final void onClick(View view) {
		if (activity.viewMode == 2)
			activity.openDetailTemplate();
		activity.finish();

	}

	RecordDetailCloseListener(TDCRecordDetailActivity activity) {
		this.activity = activity;
	}
	
	private final TDCRecordDetailActivity activity;
	
}
