/*
 * Does the same loadDays then loadHours refresh as WheelChangedSyncListener, but only when
 * scrolling finishes. It holds dateChanged true while the scroll lasts.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.widget.WheelView;

final class WheelScrollSyncListener implements cn.com.landania.mbank.widget.OnWheelScrollListener {
	final DataStrip strip;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;

	WheelScrollSyncListener(DataStrip datastrip, WheelView wheelview,
			WheelView wheelview1, WheelView wheelview2) {
		strip = datastrip;
		yearWheel = wheelview;
		monthWheel = wheelview1;
		dayWheel = wheelview2;
	}

	@Override
	public final void onScrollingStarted() {

		strip.dateChanged = true;
	}

	@Override
	public final void onScrollingFinished() {
		strip.dateChanged = false;
		// The flag is cleared before these reloads, so anything reading dateChanged during
		// loadDays or loadHours sees scrolling as over.
		strip.loadDays(yearWheel, strip.initialIndex, monthWheel.getCurrentItem());
		strip.loadHours(dayWheel, strip.initialIndex, monthWheel.getCurrentItem(), yearWheel.getCurrentItem());
	}
}
