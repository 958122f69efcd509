/*
 * Opens the rating screen by its action name for the loan service page, adds a fixed SuggFuncId
 * extra, and starts it from the activity's context.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.Intent;
import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

final class DaikuanRatingClickListener implements View.OnClickListener {

	final DaikuanServiceActivity activity;

	DaikuanRatingClickListener(DaikuanServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		intent
				.setAction("cn.com.landania.mbank.xw.activity.mobile.RatingActivity");

		// 此处插入参数
		if (AppConfig2.debugMode) {
			// Both branches set the same value, so the extra does not depend on
			// AppConfig2.debugMode.
			intent.putExtra("SuggFuncId", "2211");
		} else {
			intent.putExtra("SuggFuncId", "2211");
		}

		activity.context.startActivity(intent);
	}
}
