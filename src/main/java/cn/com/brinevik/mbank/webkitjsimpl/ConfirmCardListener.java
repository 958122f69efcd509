/*
 * Dialog confirm handler that passes the card entry at the owner's selectedId to a JavaScript
 * callback and then closes the dialog. SelectItemListener sets selectedId when an item is tapped.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.DialogInterface;

import java.util.List;

class ConfirmCardListener implements DialogInterface.OnClickListener {
	private final SysClientJsImpl owner;
	private final String callBackFunc;
	private final List cardList;

	ConfirmCardListener(SysClientJsImpl owner, String callBackFunc, List cardList) {
		this.owner = owner;
		this.callBackFunc = callBackFunc;
		this.cardList = cardList;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only a non-negative selectedId is looked up in cardList; otherwise the callback is
		// skipped, but the dialog still closes.
		if (owner.selectedId >= 0) {
			owner.webView.loadUrl("javascript:" + callBackFunc + "("
					+ (String) cardList.get(owner.selectedId) + ")");
		}
		dialog.dismiss();
	}
}
