/*
 * Dialog callback that starts the given Intent from the owner's activity on the positive choice;
 * the negative choice does nothing.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.cache.DialogCallback;

class StartActivityCallback implements DialogCallback {
	
	private final SysClientJsImpl owner;
	private final Intent intent;

	StartActivityCallback(SysClientJsImpl owner, Intent intent) {
		this.owner = owner;
		this.intent = intent;
	}

	@Override
	public void negativeClick() {
	}

	@Override
	public void positiveClick() {
		owner.act.startActivity(intent);
	}

}
