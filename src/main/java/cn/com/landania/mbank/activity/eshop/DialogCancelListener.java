package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;

final class DialogCancelListener implements
		android.content.DialogInterface.OnClickListener {
	final FilterClickListener filter;

	DialogCancelListener(FilterClickListener filterclicklistener) {
		super();
		filter = filterclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// Cancelling leaves displayMode at the last checked item; only confirm applies it.
		dialoginterface.cancel();
	}
}
