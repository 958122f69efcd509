package cn.com.brinevik.mbank.image.loader;

import android.os.Handler;

	/**
	 * One thread per call. The handler gets 5 after saving or when storage is unmounted, and 2 on
	 * any exception.
	 */
	public final class ImageSaver {

		/**
		 * 异步保存图片到本地
		 * @param urlString 图片下载 url
		 * @param cacheKey 图片cache key
		 * @param cacheDir 图片缓存到本地的路径
		 * @param handler 保存后交给 handler 处理
		 */
	  public static void saveImageAsync(String urlString, String cacheKey, String cacheDir, Handler handler) {
			new Thread( new DrawableSaveTask(urlString, cacheDir, cacheKey, handler) ).start();
		}
	}
