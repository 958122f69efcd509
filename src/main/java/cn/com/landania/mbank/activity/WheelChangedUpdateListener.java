/*
 * On each change, passes strip.initialIndex and the current indices of the second and third
 * constructor wheels to loadHours, ignoring newValue.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.widget.WheelView;

/**
 * Only reloads the wheel held as yearWheel, with no loadDays step first.
 */
final class WheelChangedUpdateListener implements cn.com.landania.mbank.widget.OnWheelChangedListener {
	final DataStrip strip;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;

	WheelChangedUpdateListener(DataStrip datastrip, WheelView wheelview,
			WheelView wheelview1, WheelView wheelview2) {
		strip = datastrip;
		yearWheel = wheelview;
		monthWheel = wheelview1;
		dayWheel = wheelview2;
	}

	@Override
	public final void onChanged(int newValue) {
		// The first constructor wheel is the one refilled; the other two only supply indices.
		strip.loadHours(yearWheel, strip.initialIndex, monthWheel.getCurrentItem(), dayWheel.getCurrentItem());
	}
}
