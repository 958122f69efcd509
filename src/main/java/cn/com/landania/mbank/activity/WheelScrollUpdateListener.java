/*
 * Marks dateChanged during a scroll. When the scroll ends, it clears the flag and refills the
 * first constructor wheel through loadHours.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.widget.WheelView;

final class WheelScrollUpdateListener implements cn.com.landania.mbank.widget.OnWheelScrollListener {
	final DataStrip strip;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;

	WheelScrollUpdateListener(DataStrip datastrip, WheelView wheelview,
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
		// No loadDays runs first, so only one wheel is refilled, using the second and third
		// wheels' current indices.
		strip.loadHours(yearWheel, strip.initialIndex, monthWheel.getCurrentItem(), dayWheel.getCurrentItem());
	}
}
