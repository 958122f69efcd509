/*
 * Dialog callback whose positive choice opens the system NFC settings screen from the owner's
 * activity; the negative choice does nothing.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.cache.DialogCallback;

class NfcSettingsCallback implements DialogCallback {
	
	private final SysClientJsImpl owner;

	NfcSettingsCallback(SysClientJsImpl owner) {
		this.owner = owner;
	}

	@Override
	public void negativeClick() {

	}

	@Override
	public void positiveClick() {
		owner.act.startActivity(new Intent(android.provider.Settings.ACTION_NFC_SETTINGS));
	}

}
