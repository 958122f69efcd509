/*
 * Applies the result of MerchantDetailLoadThread on the handler's thread. Code 1 fills the detail
 * views from shopDetail and the merchant fields, and code 2 shows a no-data alert.
 */
package cn.com.landania.mbank.activity.eshop;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;
import android.view.View;

final class DetailMessageHandler extends Handler {

	final EshopMerchanrDetailActivity activity;

	DetailMessageHandler(EshopMerchanrDetailActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message message) {
		// When whereFlag is COLLECT, both collect icons are hidden before the code is handled,
		// whatever the outcome.
		if (activity.whereFlag.equals("COLLECT")) {
			AppLog.debug(activity.logTag, "whereFlag:" + activity.whereFlag);
			activity.collectIcon.setVisibility(View.GONE);
			activity.collectedIcon.setVisibility(View.GONE);
		}
		switch (message.what) {
		case 1:
			//加载图片
			activity.iconView.setImageDrawable(activity.imageLoader.getDrawable(activity.shopDetail.getValueA()));
			activity.titleView.setText(activity.merchName.toString());
			activity.cardTypeView.setText(activity.cardType.toString());
			activity.timeView.setText(activity.merchTime);
			activity.addressView.setText(activity.shopDetail.getValueB().toString());
			activity.phoneView.setText(activity.shopDetail.getValueC().toString());
			activity.rateView.setText(activity.shopDetail.getValueD().toString());
			activity.descView.setText(activity.shopDetail.getValueE().toString());
			activity.subtitleView.setText(activity.shopDetail.getValueF().toString());
			break;
		case 2:
			AppLog.info(activity.logTag, ",加载失败。");
			DialogUtil.showAlert(activity.hostActivity, "查询不到数据。");
			break;
		}
		// The loading indicator is dismissed for every message, including codes other than 1 and
		// 2.
		EshopMerchanrDetailActivity.dismissLoading();
	}
}
