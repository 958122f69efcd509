/*
 * A Runnable meant to run on the UI thread; it starts a worker thread that GETs the captcha
 * through NetUtil's client and decodes the bytes into a bitmap. The result goes back only through
 * a post to the controller's uiHandler. Because of this, the static captchaBitmap and the
 * captchaView are written only on that handler's thread, never on the worker.
 */
package cn.com.landania.mbank.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.util.EntityUtils;

/**
 * 刷新登录验证码：在后台用登录所用的同一个 HttpClient（同一会话 Cookie）取验证码图片
 * （UrlManager 的 ImageCoder 地址），取到后存入 LoginController.captchaBitmap 并显示在验证码图上。
 */
final class ImageLoadTask implements Runnable {
	final LoginController outer;

	ImageLoadTask(LoginController outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		// Posted on the UI thread; the request itself runs on its own thread.
		new Thread() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				try {
					HttpResponse response = NetUtil.getHttpClient().execute(
							new HttpGet(UrlManager.getUrl("ImageCoder")));
					// Only a 200 response is decoded. Any other status leaves bitmap null, and
					// nothing is posted.
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						byte[] bytes = EntityUtils.toByteArray(response.getEntity());
						// decodeByteArray returns null when the bytes are not a decodable image,
						// which is handled the same as a failed fetch.
						bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
					}
				} catch (Exception e) {
					// Network and read errors are only logged. bitmap stays null, so the UI is not
					// touched.
					AppLog.error(outer.logTag, e.getMessage(), e);
				}
				// A failed fetch keeps the previous image.
				if (bitmap != null) {
					// Copied into a final local so the anonymous Runnable can capture it.
					final Bitmap captcha = bitmap;
					outer.uiHandler.post(new Runnable() {
						@Override
						public void run() {
							LoginController.captchaBitmap = captcha;
							captcha.setDensity(1);
							outer.captchaView.setImageBitmap(captcha);
							// FIT_XY stretches the bitmap to the view's bounds without keeping its
							// aspect ratio.
							outer.captchaView.setScaleType(ImageView.ScaleType.FIT_XY);
						}
					});
				}
			}
		}.start();
	}
}
