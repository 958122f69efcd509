/*
 * Downloads one requested URL into a DiskLruCache entry keyed by ImageLoader.md5 of the URL, then
 * reports to the handler. It sends DOWNLOAD_SUCCESS with the request as obj after a commit, and
 * DOWNLOAD_FAILURE after an abort or an IOException. Nothing is sent unless the request, handler
 * and cache are all non-null.
 */
package cn.com.landania.mbank.cache;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import java.io.IOException;
import java.io.OutputStream;

final class DownloadThread extends Thread {
	final ImageLoader loader;

	/** handler. */
	private Handler handler;
	/** 待下载的图片. */
	private ImageRequest request;
	/** disk缓存. */
	private DiskLruCache cache;

	/** 下载成功的消息. */
    public static final int DOWNLOAD_SUCCESS = 1;
    /** 下载失败的消息. */
    public static final int DOWNLOAD_FAILURE = 2;
	/**
	 * 构造方法.
	 * @param handler 消息Handler
	 */
	public DownloadThread(ImageLoader loader, Handler handler, DiskLruCache cache, ImageRequest req) {
		super();
		this.loader = loader;
		this.handler = handler;
		this.request = req;
		this.cache = cache;
	}

	@Override
	public final void run() {
		if (this.request != null && this.handler != null && cache != null) {
			Message message = this.handler.obtainMessage();
			String url = this.request.url;
			
			try {
				// 生成文件名 
				String filename = ImageLoader.md5(url);
				// When edit returns null, what is never set, so the message is sent with the what
				// it was obtained with, which matches neither constant.
				Editor edit = cache.edit(filename);
				if (edit != null) {
					OutputStream outputStream = edit.newOutputStream();
					// downloadTo closes the editor's stream before returning, so the data is
					// flushed before commit.
					if (ImageLoader.downloadTo(url, outputStream)) {
						// 图片下载完毕, 保存到缓存
						edit.commit();
						// 下载成功
						message.what = DOWNLOAD_SUCCESS;
						message.obj = this.request;
					} else {
						// 下载失败, 回收缓存
						edit.abort();
						// 下载失败
						message.what = DOWNLOAD_FAILURE;
					}
				}
				
				// 清理缓存
				cache.cleanupCache();
			} catch (IOException e) {
				AppLog.error("ImageCacheUtils", e.getMessage(), e);
				// 下载失败
				message.what = DOWNLOAD_FAILURE;
			}
			
			this.handler.sendMessage(message);
		}
	}
}
