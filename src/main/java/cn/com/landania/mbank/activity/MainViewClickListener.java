/*
 * A click handler that only calls hideBanner on the main view. The clicked view is not examined.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

/**
 * 广告栏里展示推送或提示页时，点广告栏把它收起。
 */
final class MainViewClickListener implements View.OnClickListener {
	final MBankMainView activity;

	MainViewClickListener(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideBanner();
	}
}
