/*
 * Posted with a delay from the viewer's onCreate. It switches the image view to matrix scaling,
 * then sends a message so BitmapHandler captures the view.
 */
package cn.com.landania.mbank.huidan;

import android.widget.ImageView;

final class ScaleTypeRunnable implements Runnable {
	final HuidanChildren children;

	ScaleTypeRunnable(HuidanChildren children) {
		this.children = children;
	}

	@Override
	public final void run() {
		children.imageView.setScaleType(ImageView.ScaleType.MATRIX);
		children.handler.sendEmptyMessage(100);
	}
}
