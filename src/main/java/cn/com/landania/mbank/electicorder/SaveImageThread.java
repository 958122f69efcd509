/*
 * Captures CodeResult's QR image view as a bitmap and saves it to the gallery, running on its own
 * thread.
 */
package cn.com.landania.mbank.electicorder;

import cn.com.brinevik.mbank.util.BitmapUtil;

final class SaveImageThread extends Thread {

	final SaveImageClickListener listener;

	SaveImageThread(SaveImageClickListener instance) {
		super();
		listener = instance;
	}

	@Override
	public final void run() {
		BitmapUtil.saveImageToGallery(listener.result.currentContext, BitmapUtil.captureView(listener.result.qrImage));
	}
}
