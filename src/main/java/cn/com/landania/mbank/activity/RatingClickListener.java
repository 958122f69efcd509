/*
 * Starts the activity registered for a fixed action, passing SuggFuncId 3007; the debug and
 * release branches put the same value.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

final class RatingClickListener implements View.OnClickListener {
	final ListViewActivity activity;

	RatingClickListener(ListViewActivity listviewActivity) {
		activity = listviewActivity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent();
		// This is an implicit intent, so startActivity throws ActivityNotFoundException if nothing
		// handles the action.
		intent.setAction("cn.com.landania.mbank.xw.activity.mobile.RatingActivity");
		if (AppConfig2.debugMode)
			intent.putExtra("SuggFuncId", "3007");
		else
			intent.putExtra("SuggFuncId", "3007");
		activity.startActivity(intent);
	}
}
