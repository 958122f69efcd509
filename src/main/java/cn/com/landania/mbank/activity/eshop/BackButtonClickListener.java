/*
 * Handles the back button of the more-merchants screen, choosing one of two routes from the
 * "isList" extra; BackDialogClickListener repeats the same two routes.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.AppLog;

final class BackButtonClickListener implements View.OnClickListener {

	final EshopMerchanMoreActivity activity;

	BackButtonClickListener(EshopMerchanMoreActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// A missing bundle, a missing "isList" key or any other value sends the user to the
		// merchant screen and closes both host and this activity; only the exact string "isList"
		// takes the list route.
		if ((this.activity.extras == null) || (this.activity.extras.getString("isList") == null) || (!this.activity.extras.getString("isList").equals("isList"))) { 
			AppLog.debug(this.activity.logTag, "主界面...");
			Intent intent = new Intent();
			intent.setAction("cn.com.landania.mbank.xw.activity.eshop.EShopeMerchantActivity");
			this.activity.startActivity(intent);
			this.activity.hostActivity.finish();
			this.activity.overridePendingTransition(0, 0);
			this.activity.finish();
			return;
		}
		AppLog.debug(this.activity.logTag, "返回lisview....");
		// The list route reports -111 through the host, finishes only the host and slides back,
		// where the other route uses no animation.
		this.activity.hostActivity.setResult(-111);
		this.activity.hostActivity.finish();
		this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
