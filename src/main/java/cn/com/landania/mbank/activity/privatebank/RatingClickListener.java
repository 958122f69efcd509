/*
 * Starts the rating screen by its intent action from the services screen's title bar, passing a
 * SuggFuncId extra.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.content.Intent;
import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

final class RatingClickListener
		implements android.view.View.OnClickListener {

	final FeijinrongServiceActivity activity;

	RatingClickListener(FeijinrongServiceActivity feijinrongServiceActivity) { 
		this.activity = feijinrongServiceActivity;
	}

	@Override
	public final void onClick(View view) { 
		Intent menuIntent = new Intent();
		menuIntent.setAction("cn.com.landania.mbank.xw.activity.mobile.RatingActivity");
		if (AppConfig2.debugMode) {
			menuIntent.putExtra("SuggFuncId", "2214");
		} else {
			menuIntent.putExtra("SuggFuncId", "2214");
		}
		// No transition override follows, so the default animation is used.
		activity.startActivity(menuIntent);
	}
}
