/*
 * Opens the context's account keyboard for the open-account search field, passing 16, each time
 * the view is clicked.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class OpenAccountSearchClickListener implements View.OnClickListener {

	final OpenAccountSearchActivity activity;

	OpenAccountSearchClickListener(OpenAccountSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.context.openAccountKeyboard(activity.searchInput, 16);
	}
}
