/*
 * Runs on its own thread to fetch a Drawable from a URL, draw it into a Bitmap and write that as a
 * PNG into a cache directory, then signals the Handler. It sends what 5 after a write attempt or
 * when external storage is not mounted. It sends what 2 when any exception escapes, for example
 * from the fetch or from creating the bitmap.
 */
package cn.com.brinevik.mbank.image.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

	final class DrawableSaveTask implements Runnable {
		final String url;
		final String cacheDir;
		final String fileName;
		final Handler handler;
		
		DrawableSaveTask(String urlString, String cacheDir, String fileName, Handler handler) {
			this.url = urlString;
			this.cacheDir = cacheDir;
			this.fileName = fileName;
			this.handler = handler;
		}
		
		@Override
		public final void run() {
			try {
				Drawable drawable = ImageFetcher.fetch(url);
				
				// 将 drawable 对象转换为 bitmap
				Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
						drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
				// The bitmap above is ARGB_8888 unless the drawable reports OPAQUE, in which case
				// it is RGB_565; a drawable with no intrinsic size reports -1, createBitmap
				// throws, and the task ends with what 2.
				Canvas canvas = new Canvas(bitmap);
				
				// Without bounds the drawable's rect is empty and nothing is drawn onto the
				// canvas.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				drawable.draw(canvas);
				
				if (bitmap != null) {
					 //存到SDcard中
					if (!Environment.getExternalStorageState().equals(
			    		android.os.Environment.MEDIA_MOUNTED) ) {
							handler.sendEmptyMessage(5);
							return ;
					}
					
					File dir = new File(cacheDir);
					if (!(dir != null && dir.exists())) {
					  dir.mkdirs();
					}
					
					 // 文件名称
					String strFileName = fileName;
					// A name like abc becomes abc.png; names already ending in .png or .jpg keep
					// their name, though the bytes written are always PNG.
					if (!(strFileName.endsWith(".png") || strFileName.endsWith(".jpg"))) {
					  strFileName += ".png";
					}
					File file = new File(cacheDir, strFileName);
					
					FileOutputStream fos = null;
					try {
							fos = new FileOutputStream(file);
							if (bitmap != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
								fos.flush();
							}
					} catch (FileNotFoundException e) {
							// A failed open or write removes the partial file, yet what 5 is still
							// sent below.
							file.delete();
							e.printStackTrace();
					} catch (IOException e) {
							file.delete();
							e.printStackTrace();
					} finally {
							try {
								if (fos != null) {
									fos.close();
								}
							}
							catch (IOException e) {
							    e.printStackTrace();
							}
					}
					handler.sendEmptyMessage(5);
				}
			}
			catch (Exception e) {
				e.printStackTrace();
				handler.sendEmptyMessage(2);
				return;
			}
		}
	}
