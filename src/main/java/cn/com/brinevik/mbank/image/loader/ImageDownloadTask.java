/*
 * Downloads one image URL over HTTP on a background thread, puts its bitmap into the loader's
 * memory cache, writes it as a PNG under the loader's cache directory, records that file in the
 * loader's cached-file list, and reports to the Handler. The cache key names both the memory entry
 * and the file, so a later loadImage for the same URL finds the image in either place. The Handler
 * gets what 1 with the Drawable on success, or what -1 with a null object otherwise.
 */
package cn.com.brinevik.mbank.image.loader;

import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

	//图片下载线程
	final class ImageDownloadTask implements Runnable{
		final AsyncImageLoader loader;
		String url;
		String cacheKey;
		Handler handler;
		
		ImageDownloadTask(AsyncImageLoader loader, String url, String imageKey, Handler handler)
		{
			this.loader = loader;
			this.url = url;
			this.handler = handler;
			this.cacheKey = imageKey;
		}
		
		@Override
		public final void run() {
			//从网络中下载
			Drawable d = null;
			HttpURLConnection conn = null;
			InputStream in = null;
			try { 
				String urlString = url;
				URL imgUrl = new URL(urlString);
				conn = (HttpURLConnection)imgUrl.openConnection();
				conn.setRequestMethod("GET");
				// Each timeout is 8000 ms; a timeout throws into the catch below and leaves the
				// drawable null.
				conn.setConnectTimeout(8000);
				conn.setReadTimeout(8000);
				int code = conn.getResponseCode();
				// Any status other than 200 leaves in as null before createFromStream is called.
				if(code==HttpURLConnection.HTTP_OK && conn.getInputStream()!=null)
					in = conn.getInputStream();
				d = Drawable.createFromStream(in, null);
			} catch (Exception e) {
				e.printStackTrace();
				d = null;
			} finally {
				if(in!=null){
					try {
						in.close();
					} catch (IOException e) {
					}
				}
				if(conn!=null)
					conn.disconnect();
			}
			FileOutputStream fos = null;
			BufferedOutputStream bos = null;
			if(d!=null){
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();
				if (bmp != null) {
					// The bitmap enters the memory cache even when storage is unmounted, so later
					// memory lookups still find it.
					loader.memoryCache.put(cacheKey, bmp); // 保存到内存中
					
					if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
						// 保存到本地
						////采用流的方式进行文件存储
						
						File dir = new File(loader.cacheDir);
						if (!(dir != null && dir.exists()))
							// 建立文件夹
							dir.mkdir();
						
						// The loader's cacheDir already ends with a slash, so the key is appended
						// directly as the file name.
						File targetFile = new File(loader.cacheDir + cacheKey);
						if (!targetFile.exists()) {
							try {
								targetFile.createNewFile();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						
						try {
							fos = new FileOutputStream(targetFile);
							bos = new BufferedOutputStream(fos);
							bmp.compress(CompressFormat.PNG, 100, bos);
							//将字节写入文件
							bos.flush();
							// Locking the shared FileCacheManager covers both the update and the
							// write back to loader.cachedFiles, so concurrent downloads don't
							// overwrite each other's list; past 200 files the oldest are deleted
							// until 150 remain.
							synchronized (loader.fileManager) {
								loader.cachedFiles = loader.fileManager.recordCachedFile(loader.cachedFiles, targetFile, loader.cacheDir);
							}
							
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally{
							if(fos!=null){
								try {
									fos.close();
								} catch (IOException e) {
								}
							}
							if(bos!=null){
								try {
									bos.close();
								} catch (IOException e) {
								}
							}
						}
					}
				} else {
					d = null;
				}
			}
			if(d!=null){
				Message msg = handler.obtainMessage(1, d);
				handler.sendMessage(msg);
			}else{
				Message msg = handler.obtainMessage(-1, d);
				handler.sendMessage(msg);
			}
		}
	}
