package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;

/**
 * Stores the checked index only; no search starts until confirm.
 */
final class CityChoiceListener implements
		android.content.DialogInterface.OnClickListener {
	final FilterClickListener filter;

	CityChoiceListener(FilterClickListener filterclicklistener) {
		super();
		filter = filterclicklistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		filter.activity.displayMode = i;
	}
}
