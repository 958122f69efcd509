/*
 * Cancel button handler that only dismisses its dialog and leaves the activity untouched.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

final class YTActivityCancelListener implements DialogInterface.OnClickListener{
	
	final YTActivity activity;
	
	YTActivityCancelListener(YTActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
