/*
 * Button handler that only dismisses its dialog.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

final class YTActivityDismissListener implements DialogInterface.OnClickListener{
	
	final YTActivity activity;
	
	YTActivityDismissListener(YTActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
	
}
