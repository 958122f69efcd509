/*
 * AMap camera listener whose two callbacks are empty, so camera moves and finished moves have no
 * effect.
 */
package cn.com.landania.mbank.activity;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.model.CameraPosition;

final class MapCameraChangeListener implements AMap.OnCameraChangeListener {
	final GaoDeMapActivity activity;

	MapCameraChangeListener(GaoDeMapActivity gaodemapActivity) {
		activity = gaodemapActivity;
	}

	@Override
	public final void onCameraChange(CameraPosition cameraposition) {
	}

	@Override
	public final void onCameraChangeFinish(CameraPosition cameraposition) {
	}
}
