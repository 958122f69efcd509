/*
 * Forwards a confirmed date to the page: the Bundle's year, month, day and hours strings become
 * the four arguments of the JavaScript function named by the owner's callback field.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.os.Bundle;

import cn.com.brinevik.mbank.callback.ConfirmCallback;

class DateSelectCallback implements ConfirmCallback {

	private final SysClientJsImpl owner;

	DateSelectCallback(SysClientJsImpl owner) {
		this.owner = owner;
	}

	@Override
	public void confirm(Bundle bundle) {
		owner.webView.loadUrl("javascript:" + owner.callback + "("
				+ bundle.getString("year") + ","
				+ bundle.getString("month") + ","
				+ bundle.getString("day") + ","
				+ bundle.getString("hours") + ")");
	}

}
