/*
 * Starts an HCE card application from the JSON info through HceClient. The HceApplyHandler it
 * passes along reports the outcome to the JavaScript function named in callbank.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.hce.HceClient;

class HceApplyTask implements Runnable {

	final SysClientJsImpl owner;
	private final String info;
	final String callbank;

	HceApplyTask(SysClientJsImpl owner, String info, String callbank) {
		this.owner = owner;
		this.info = info;
		this.callbank = callbank;
	}

	@Override
	public void run() {
		HceClient.getInstance().applyCardFromJson(owner.act, info,
				new HceApplyHandler(this));
	}
}
