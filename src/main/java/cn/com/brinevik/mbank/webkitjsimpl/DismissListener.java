/*
 * Dialog button handler that only dismisses the dialog; it never reads the owner reference it
 * holds.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	private final SysClientJsImpl owner;

	DismissListener(SysClientJsImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
