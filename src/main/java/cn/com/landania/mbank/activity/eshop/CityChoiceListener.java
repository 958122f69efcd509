/*
 * Stores the index of the row ticked in the city dialog as the activity's displayMode, which
 * CityConfirmListener reads later.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.DialogInterface;

final class CityChoiceListener implements
		android.content.DialogInterface.OnClickListener {
	final FilterClickListener filter;

	CityChoiceListener(FilterClickListener filter) {
		super();
		this.filter = filter;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		filter.activity.displayMode = which;
	}
}
