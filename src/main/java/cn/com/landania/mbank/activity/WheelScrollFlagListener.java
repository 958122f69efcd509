/*
 * Sets strip.dateChanged while a wheel scrolls and clears it when scrolling ends, without
 * refilling any wheel.
 */
package cn.com.landania.mbank.activity;

final class WheelScrollFlagListener implements cn.com.landania.mbank.widget.OnWheelScrollListener {
	final DataStrip strip;

	WheelScrollFlagListener(DataStrip datastrip) {
		strip = datastrip;
	}

	@Override
	public final void onScrollingStarted() {

		strip.dateChanged = true;
	}

	@Override
	public final void onScrollingFinished() {

		strip.dateChanged = false;
	}
}
