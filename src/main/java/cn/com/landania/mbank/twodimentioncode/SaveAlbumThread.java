/*
 * Thread for ElectricMoneyCreateActivity that captures its QR frame view as a bitmap and saves
 * that bitmap to the device gallery.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.graphics.Bitmap;

import cn.com.brinevik.mbank.util.BitmapUtil;

final class SaveAlbumThread extends Thread {
	/**
	 * final修饰的成员，必须是在构造方法中赋值
	 */
	final ElectricMoneyCreateActivity activity;

	SaveAlbumThread(ElectricMoneyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		final Bitmap bitmap = BitmapUtil.captureView(activity.qrFrame);
		BitmapUtil.saveImageToGallery(activity, bitmap);
	}
}
