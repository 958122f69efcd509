/*
 * Downloads one image with an HTTP GET and decodes the body into a Drawable, with 8-second connect
 * and read timeouts.
 */
package cn.com.brinevik.mbank.image.loader;

import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

	/**
	 * 从网络下载一张图片（不经缓存），DrawableSaveTask 用它取得要保存的图片。
	 */
	final class ImageFetcher {

		/**
		 * @param urlString 图片url
		 * @return 图片；非200应答或无法解码时为null
		 */
		static Drawable fetch(String urlString) throws IOException {
			// IOExceptions from opening the connection or reading the status propagate to the
			// caller.
			HttpURLConnection conn = (HttpURLConnection) new URL(urlString).openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(8000);
			conn.setReadTimeout(8000);
			try {
				// Any status other than 200 yields null instead of an exception.
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					return null;
				}
				InputStream in = conn.getInputStream();
				try {
					return Drawable.createFromStream(in, urlString);
				} finally {
					in.close();
				}
			} finally {
				conn.disconnect();
			}
		}
	}
