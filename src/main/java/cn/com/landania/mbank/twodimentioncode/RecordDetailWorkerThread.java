/*
 * Captures the activity's QR container view as a bitmap and saves it to the gallery, on this
 * thread rather than the caller's when started with start().
 */
package cn.com.landania.mbank.twodimentioncode;

import android.graphics.Bitmap;
import android.view.View;

import cn.com.brinevik.mbank.util.BitmapUtil;

final class RecordDetailWorkerThread extends Thread {

	public final void run() {
		View view = activity.qrContainer;
		Bitmap bitmap = BitmapUtil.captureView(view);
		BitmapUtil.saveImageToGallery(activity, bitmap);
	}

	RecordDetailWorkerThread(TDCRecordDetailActivity activity) {
		this.activity = activity;
	}
	
	private final TDCRecordDetailActivity activity;
	
}
