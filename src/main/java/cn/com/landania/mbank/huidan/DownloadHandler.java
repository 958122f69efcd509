/*
 * Runs on the thread that created it and turns the download thread's numbered messages into UI
 * actions. These are progress updates, error dialogs, or, on success, handing the receipt to the
 * viewer screen. On success the bitmap is compressed to PNG bytes and passed as the imageByte
 * extra, which the viewer decodes again.
 */
package cn.com.landania.mbank.huidan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import java.io.ByteArrayOutputStream;

final class DownloadHandler extends Handler {
	final Huidan huidan;

	DownloadHandler(Huidan huidan) {
		super();
		this.huidan = huidan;
	}

	@Override
	public final void handleMessage(Message msg) {
		AppLog.debug(huidan.TAG, "handler msg,msg.arg1:" + msg.arg1);
		switch (msg.what) {
		// 下载完成，跳转到回单显示界面
		case 8:
			// Success case. A null bitmap means the downloaded bytes could not be decoded, so the
			// network error dialog is shown instead of the viewer.
			huidan.progressDialog.cancel();
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			if (huidan.bitmap != null) {
				// PNG is lossless, so the quality value is ignored; the whole image travels inside
				// the intent extras.
				huidan.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
				bundle.putByteArray("imageByte", baos.toByteArray());
				intent.putExtras(bundle);
				intent.setAction("cn.com.landania.mbank.xw.huidan.HuidanChildren");
				huidan.startActivity(intent);
				((Activity) huidan.context).finish();
				// Recycled after the viewer is started, because the viewer works from the byte
				// array and not from this bitmap.
				if (huidan.bitmap != null && !huidan.bitmap.isRecycled()) {
					huidan.bitmap.recycle();
					huidan.bitmap = null;
				}
			} else {
				new AlertDialog.Builder(huidan.context).setTitle("提示")
						.setMessage("网络环境不稳定，请稍候重试。").setCancelable(false)
						.setPositiveButton("确定", new NetworkErrorDialogListener(this))
						.show();
			}
			break;
		// 更新下载进度
		case 6:
			huidan.progressDialog.setProgress(huidan.progress);
			break;
		// 网络异常
		case 10:
			// The download thread closes the progress dialog itself before sending 10, so this
			// case only shows the dialog.
			new AlertDialog.Builder(huidan.context).setTitle("提示")
					.setMessage("网络环境不稳定，请稍候重试。").setCancelable(false)
					.setPositiveButton("确定", new NetworkErrorDialogListener(this))
					.show();
			break;
		// 下载失败
		case 7:
			huidan.progressDialog.cancel();
			new AlertDialog.Builder(huidan.context).setTitle("提示")
					.setMessage(huidan.errorMessage).setCancelable(false)
					.setPositiveButton("确定", new ErrorDialogListener(this)).show();
			break;
		// Only closes the progress dialog, with no further feedback.
		case 9:
			huidan.progressDialog.cancel();
		}
	}
}
