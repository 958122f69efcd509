/*
 * Opens the advertisement page when the ad image is tapped. It fills the activity's three menu
 * fields with fixed ad values, then launches the same ShangShcoolActivity action that
 * MenuClickListener uses, with those fields passed as extras.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class AdClickListener
		implements android.view.View.OnClickListener {

	final FeijinrongServiceActivity activity;

	AdClickListener(FeijinrongServiceActivity feijinrongServiceActivity) {
		activity = feijinrongServiceActivity;
	}

	@Override
	public final void onClick(View view) { 
		activity.menuTitle = "";
		activity.menuUrl = "privateAD";
		// Id 8 is the one ShangShcoolActivity handles without setting a top image.
		activity.menuActivityId = "8";
		
		// 把参数进行传递
		Bundle bundle = new Bundle();
		bundle.putString("titleName", activity.menuTitle);
		bundle.putString("action_url", activity.menuUrl);
		bundle.putString("activityId", activity.menuActivityId);

		Intent menuIntent = new Intent();
		menuIntent.putExtras(bundle);
		menuIntent
				.setAction("cn.com.landania.mbank.xw.activity.privatebank.ShangShcoolActivity");
		activity.startActivity(menuIntent);
		activity.overridePendingTransition(0, 0);
	}
}
