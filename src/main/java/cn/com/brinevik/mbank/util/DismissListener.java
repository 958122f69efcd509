/*
 * Dialog button handler that only dismisses the dialog, whichever button was pressed.
 */
package cn.com.brinevik.mbank.util;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		dialog.dismiss();
	}

}
