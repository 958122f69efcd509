/*
 * Stores the edited receiving QR image. After a one-second pause it captures the QR frame, encodes
 * it as PNG and then Base64, and stores that text under a shared key and under the current user's
 * key. It then sends message 4098 to the activity's handler, which dismisses the loading
 * indicator.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

import cn.com.brinevik.mbank.util.BitmapUtil;

/**
 * 收款二维码图片保存线程
 */
final class SaveTwoCodeThread extends Thread {
	/**
	 * final修饰的成员，必须是在构造方法中赋值
	 */
	final EditorTwoCodeActivity activity;

	SaveTwoCodeThread(EditorTwoCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000);
			final Bitmap bitmap = BitmapUtil.captureView(activity.qrFrame);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			String newImg = new String(Base64.encodeToString(
					baos.toByteArray(), Base64.DEFAULT));
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("twoCodeImage", newImg);
			/**
			 * 按当前用户保存二维码图片
			 */
			editor.putString(activity.userSession.getUserKey(), newImg);
			/**
			 * 提交保存
			 */
			editor.commit();
			activity.handler.sendEmptyMessage(4098);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
