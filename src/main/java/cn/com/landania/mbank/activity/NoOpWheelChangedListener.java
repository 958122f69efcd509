/*
 * Wheel change listener whose onChanged is empty, so attaching it makes selection changes do
 * nothing.
 */
package cn.com.landania.mbank.activity;

final class NoOpWheelChangedListener implements cn.com.landania.mbank.widget.OnWheelChangedListener {
	final DataStrip strip;

	NoOpWheelChangedListener(DataStrip datastrip) {
		strip = datastrip;
	}

	@Override
	public final void onChanged(int newValue) {

	}
}
