/*
 * Work started by SaveAlbumClickListener: it captures EditorTwoCodeActivity's QR frame as a
 * bitmap, saves it to the gallery with the host activity as context, and logs when saving ends.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.graphics.Bitmap;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.BitmapUtil;

final class SaveBitmapRunnable implements Runnable {
	final SaveAlbumClickListener saveListener;

	SaveBitmapRunnable(SaveAlbumClickListener saveListener) {
		this.saveListener = saveListener;
	}

	@Override
	public final void run() {
		final Bitmap bitmap = BitmapUtil.captureView(saveListener.activity.qrFrame);
		BitmapUtil.saveImageToGallery(saveListener.activity.hostActivity, bitmap);
		AppLog.debug(saveListener.activity.className, "二维码保存：结束");
	}
}
