/*
 * Records the tapped item's index in the owner's selectedId, which ConfirmCardListener later reads
 * to pick the card.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.DialogInterface;

class SelectItemListener implements DialogInterface.OnClickListener {
	private final SysClientJsImpl owner;

	SelectItemListener(SysClientJsImpl owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		owner.selectedId = id;
	}
}
