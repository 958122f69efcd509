/*
 * On each change, refreshes the dependent wheels from the month wheel's current index, always
 * passing strip.initialIndex and ignoring newValue.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.widget.WheelView;

/**
 * Runs loadDays on yearWheel and then reloads dayWheel on every change.
 */
final class WheelChangedSyncListener implements cn.com.landania.mbank.widget.OnWheelChangedListener {
	final DataStrip strip;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;

	WheelChangedSyncListener(DataStrip datastrip, WheelView wheelview,
			WheelView wheelview1, WheelView wheelview2) {
		this.strip = datastrip;
		this.yearWheel = wheelview;
		this.monthWheel = wheelview1;
		this.dayWheel = wheelview2;
	}

	@Override
	public final void onChanged(int newValue) {
		// loadDays runs first, so the yearWheel.getCurrentItem() read on the next line comes after
		// that wheel has been refilled.
		strip.loadDays(yearWheel, strip.initialIndex, monthWheel.getCurrentItem());
		strip.loadHours(dayWheel, strip.initialIndex, monthWheel.getCurrentItem(), yearWheel.getCurrentItem());
	}
}
