/*
 * Writes the viewer's captured bitmap to the gallery off the UI thread; before the capture has
 * run, scaledBitmap is still null.
 */
package cn.com.landania.mbank.huidan;

import cn.com.brinevik.mbank.util.BitmapUtil;

final class SaveThread extends Thread {
	final SaveClickListener clickListener;

	SaveThread(SaveClickListener clickListener) {
		super();
		this.clickListener = clickListener;
	}

	@Override
	public final void run() {
		BitmapUtil.saveImageToGallery(clickListener.children.context,
				clickListener.children.scaledBitmap);
	}
}
