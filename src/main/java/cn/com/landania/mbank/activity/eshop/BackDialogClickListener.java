/*
 * Dialog-button version of BackButtonClickListener with the same two routes chosen by the "isList"
 * extra; the pressed button is ignored.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;
import android.content.Intent;

import cn.com.landania.mbank.AppLog;

final class BackDialogClickListener implements DialogInterface.OnClickListener {

	final EshopMerchanMoreActivity activity;

	BackDialogClickListener(EshopMerchanMoreActivity activity) {
		this.activity = activity;
	}

	public final void onClick(DialogInterface dialogInterface, int which) {
		// Only an "isList" value equal to "isList" returns to the list with result -111; a null
		// bundle or any other value starts the merchant screen by action and finishes both host
		// and this activity.
		if ((activity.extras == null) || (activity.extras.getString("isList") == null) || (!activity.extras.getString("isList").equals("isList"))) { 
			AppLog.debug(this.activity.logTag, "主界面...");
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EShopeMerchantActivity");
			this.activity.startActivity(intent);
			this.activity.hostActivity.finish();
			this.activity.overridePendingTransition(0, 0);
			this.activity.finish();
		} else {
			AppLog.debug(activity.logTag, "返回lisview....");
			activity.hostActivity.setResult(-111);
			activity.hostActivity.finish();
			activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}
}
