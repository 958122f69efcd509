/*
 * Thread that captures the QR frame of QRPayCodeCreateActivity as a bitmap and saves it to the
 * device gallery, with the activity as context.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.graphics.Bitmap;

import cn.com.brinevik.mbank.util.BitmapUtil;

/**
 * 存入相册的功能线程
 */
final class SaveQRThread extends Thread{
	final QRPayCodeCreateActivity activity;
	
	SaveQRThread(QRPayCodeCreateActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		final Bitmap bitmap = BitmapUtil.captureView(activity.qrFrame);
		BitmapUtil.saveImageToGallery(activity, bitmap);
	}
}
