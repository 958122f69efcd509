/*
 * Applies download results on the looper it is given. For DOWNLOAD_SUCCESS it reads the entry from
 * the cache chosen by the request's skin flag. It decodes the entry into the view only if the
 * view's tag still equals the request URL, and stores the bitmap in SkinManager's store. For what
 * 3 it restarts a regular displayImage for the request.
 */
package cn.com.landania.mbank.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import java.io.IOException;
import java.io.InputStream;

final class MainHandler extends Handler {
	final ImageLoader loader;

	MainHandler(ImageLoader loader, Looper looper) {
		super(looper);

		this.loader = loader;
	}

	@Override
	public final void handleMessage(Message msg) {
		AppLog.info("ImageCacheUtils", "msg is " + msg);
		// Other what values, including DOWNLOAD_FAILURE, fall through and do nothing.
		switch (msg.what) {
		case DownloadThread.DOWNLOAD_SUCCESS:
			ImageRequest img = (ImageRequest) msg.obj;
			AppLog.info("ImageCacheUtils", "img is " + img.url);

			DiskLruCache diskCache = img.skin ? loader.skinDiskCache : loader.diskCache;

			if (img != null && img.view != null) {
				// 加载的资源名称
				String filename = ImageLoader.md5(img.url);
				try {
					Snapshot snapShot = diskCache.get(filename);
					if (snapShot == null) {
						// 图片要么没有缓存，要么就是正在下载, 显示占位图
						img.view.setImageDrawable(img.placeholder);
					} else {
						// A view that now shows another URL keeps its current image, but the
						// snapshot's first stream is still closed below.
						if (img.url.equals(img.view.getTag())) {
							// 下载完毕，主线程直接读取
							InputStream cacheFile = snapShot.getInputStream();
							Bitmap bitmap = BitmapFactory.decodeStream(cacheFile);
							
							// 显示
							img.view.setImageBitmap(bitmap);
							
							// 图片放到缓存
							loader.cacheConfig.putBitmap(filename, bitmap);
						}
						snapShot.getInputStream().close();
					}
				} catch (IOException e) {
					AppLog.error("ImageCacheUtils", e.getMessage(), e);
				}
			}
			break;
		case 3:
			// 重新加载图片
			ImageRequest imgRequest = (ImageRequest) msg.obj;
			loader.displayImage(imgRequest.url, imgRequest.view, imgRequest.placeholder);

			break;
		}
	}
}
