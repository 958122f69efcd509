/*
 * Opens QRPayCodeCreateActivity with the raw request string under the "QR01" extra, then finishes
 * the owner's activity so the QR screen takes its place.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;
import android.os.Bundle;

import cn.com.landania.mbank.twodimentioncode.QRPayCodeCreateActivity;

/**
 * 二维码界面呈现
 */
class QrCodeTask implements Runnable {

	private final SysClientJsImpl owner;
	private final String strJson;

	QrCodeTask(SysClientJsImpl owner, String strJson) {
		this.owner = owner;
		this.strJson = strJson;
	}

	@Override
	public void run() {
		Intent intent = new Intent(owner.act,
				QRPayCodeCreateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("QR01", strJson);
		intent.putExtras(bundle);
		owner.act.startActivity(intent);
		owner.act.finish();
	}
}
