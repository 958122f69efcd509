/*
 * Dialog button handler that only dismisses the clicked dialog and does nothing with the
 * WebViewActivity it holds.
 */
package cn.com.landania.mbank.activity.account;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final WebViewActivity activity;
	DismissClickListener(WebViewActivity webViewActivity) {
		this.activity = webViewActivity;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
};
