/*
 * Routes clicks on the private-bank screen's help icon and two menu entries to other screens by
 * intent action, chosen by the clicked view's id; any other id starts nothing.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import cn.com.landania.mbank.R;

final class PrivateBankMenuListener
		implements android.view.View.OnClickListener {

	final PrivateBankOtherMainActivity activity;

	PrivateBankMenuListener(PrivateBankOtherMainActivity privateBankOtherMainActivity) {
		 activity = privateBankOtherMainActivity;
	}

	@Override
	public final void onClick(View view) { 
		int i = view.getId();
		Intent menuIntent = new Intent();
		switch (i) {

		// Only the help icon passes an extra, load_url privateJianJie, and only it turns off the
		// transition animation.
		case R.id.btn_us:
			menuIntent.setAction("cn.com.landania.mbank.xw.action.account");
			Bundle bundle = new Bundle();
			bundle.putString("load_url", "privateJianJie");
			menuIntent.putExtras(bundle);
			
			activity.startActivity(menuIntent);
			activity.overridePendingTransition(0, 0);
			break;

		// These two entries start with the default transition and no extras.
		case R.id.menu01:
			menuIntent
					.setAction("cn.com.landania.mbank.xw.activity.mobile.PrivateBankActivity");
			activity.startActivity(menuIntent);
			break;

		case R.id.menu04:
			menuIntent
					.setAction("cn.com.landania.mbank.xw.activity.privatebank.FeijinrongServiceActivity");
			activity.startActivity(menuIntent);
			break;

		default:
			break;
		}
	}

}
