package cn.com.landania.mbank.activity;

/**
 * Only sets and clears dateChanged around a scroll. No wheel is reloaded when it stops.
 */
final class WheelScrollFlagListener implements cn.com.landania.mbank.widget.WheelScrollListener {
	final DataStrip strip;

	WheelScrollFlagListener(DataStrip datastrip) {
		strip = datastrip;
	}

	@Override
	public final void onScrollStart() {

		strip.dateChanged = true;
	}

	@Override
	public final void onScrollStop() {

		strip.dateChanged = false;
	}
}
