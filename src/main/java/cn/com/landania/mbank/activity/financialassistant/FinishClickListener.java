package cn.com.landania.mbank.activity.financialassistant;

import android.app.Activity;
import android.view.View;

/**
 * 返回: closes the calculator screen it is given (title bar back button).
 */
final class FinishClickListener implements View.OnClickListener {

	final Activity activity;

	FinishClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
