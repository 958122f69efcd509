/*
 * Opens the record detail template for whichever dialog button it is attached to, since the button
 * index is ignored.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.DialogInterface;

final class RecordDetailDialogListener implements DialogInterface.OnClickListener {

	public final void onClick(DialogInterface dialoginterface, int i) {
		activity.openDetailTemplate();
	}

	RecordDetailDialogListener(TDCRecordDetailActivity activity) {
		this.activity = activity;
	}
	
	private final TDCRecordDetailActivity activity;
	
}
