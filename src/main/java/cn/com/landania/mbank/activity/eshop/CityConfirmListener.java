/*
 * Applies the row chosen in the city dialog. The displayMode index picks both the distance range
 * and the label. A label ending in 城市 opens the city list, and any other label starts a
 * nearby-merchant load.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;

final class CityConfirmListener implements
		android.content.DialogInterface.OnClickListener {
	final FilterClickListener filter;

	CityConfirmListener(FilterClickListener filter) {
		super();
		this.filter = filter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		System.gc();
		// displayMode indexes both sortValues and sortLabels, so sortValues must be at least as
		// long as the label list shown in the dialog.
		filter.activity.distanceRange = filter.activity.sortValues[filter.activity.displayMode];
		// Once isCitySearch is set, each later refresh from FilterClickListener's distance bar
		// goes through NearbyMerchantLoadThread.
		filter.activity.isCitySearch = true;
		if (!filter.activity.sortLabels[filter.activity.displayMode]
				.endsWith("城市"))
			filter.activity.cityNameText
					.setText(filter.activity.sortLabels[filter.activity.displayMode]);
		if (filter.activity.sortLabels[filter.activity.displayMode]
				.endsWith("城市")) {
			AppLog.d(filter.activity.logTag, "进入选择城市列表....");
			(new EshopMerchantListHandler(filter.activity,
					filter.activity.distanceThread.getLooper()))
					.sendEmptyMessage(1);
		} else {
			filter.activity.showLoading();
			(new NearbyMerchantLoadThread(filter.activity)).start();
		}
	}
}
