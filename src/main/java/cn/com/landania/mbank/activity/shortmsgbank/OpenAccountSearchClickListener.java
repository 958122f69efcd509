package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class OpenAccountSearchClickListener implements View.OnClickListener {

	final OpenAccountSearchActivity activity;

	OpenAccountSearchClickListener(OpenAccountSearchActivity paramOpenAccountSearchActivity) {
		this.activity = paramOpenAccountSearchActivity;
	}

	@Override
	public final void onClick(View paramView) {
		// Tapping opens the account keyboard bound to searchInput, passing 16.
		activity.context.openAccountKeyboard(activity.searchInput, 16);
	}
}
