/*
 * A background job that decodes the picked image, then has the main view save the bitmap, the
 * fixed image path and the logged-in phone number. After that it posts a MainViewRefresher to the
 * UI thread. The three saves run in order before the refresh, so the redraw reads the new image
 * and path.
 */
package cn.com.landania.mbank.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import cn.com.landania.mbank.AppLog;

import java.io.InputStream;

/**
 * 保存首页头部背景图（在后台线程运行）：把选中的图片存为 /sdcard/cache/exiantong/1.jpg，
 * 记下图片路径和当前登录的手机号，然后在界面线程刷新头部背景。
 */
final class ImageSaveTask implements Runnable {
	final MBankMainView activity;
	final int resultCode;
	final int requestCode;
	final Intent data;

	ImageSaveTask(MBankMainView activity, int resultCode, int requestCode, Intent data) {
		this.activity = activity;
		this.resultCode = resultCode;
		this.requestCode = requestCode;
		this.data = data;
	}

	@Override
	public final void run() {
		// Cancelled or empty picks change nothing.
		if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
			return;
		}
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			// decodeStream returns null for content it cannot decode. That case returns before any
			// of the saves run.
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			if (bitmap == null) {
				return;
			}
			activity.saveCameraImage(bitmap);
			activity.saveImageName(Environment.getExternalStorageDirectory() + "/cache/exiantong/1.jpg");
			activity.savePhoneNumber();
			// Views may only be updated on the UI thread, so the refresh is posted there instead
			// of running on this worker.
			activity.runOnUiThread(new MainViewRefresher(activity));
		} catch (Exception e) {
			AppLog.error(activity.logTag, e.getMessage(), e);
		}
	}
}
