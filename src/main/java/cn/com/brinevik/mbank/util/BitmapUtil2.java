/*
 * Static bitmap helpers that share no state: one looks up a drawable resource id by name, one
 * crops a bitmap to a square and masks it to a circle on a new transparent ARGB_8888 bitmap, and
 * one decodes an image file at a downsampling factor chosen from the file's byte size.
 */
package cn.com.brinevik.mbank.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;

/**
 * YT类型图片处理辅助类
 */
public final class BitmapUtil2 {
	/**
	 * 
	 * @param bn
	 * @param context
	 * @return
	 */
	public static int getDrawableId(String bn, Context context) {
		// Looks only in the app's own package, and getIdentifier returns 0 when no drawable has
		// that name.
		return context.getResources().getIdentifier(bn, "drawable", context.getPackageName());
	}
	
	/**
	 * 处理成圆形边角
	 * 
	 * @param bitmap
	 * @return
	 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		Bitmap rBitmap = null;
		// A null input skips all drawing, so the method returns null.
		if (bitmap != null) {

			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			float left = 0;
			float top = 0;
			float right = width;
			float bottom = height;
			float wl = width - left;

			float radius = wl;
			int roundX = width;
			int roundY = height;
			// Portrait or square input keeps the top square, so 100x200 gives the source rect
			// (0,0,100,100). Landscape input keeps the centred square, so 200x100 gives
			// (50,0,150,100). Both give a 100x100 output with radius 50, and the integer division
			// makes a 101-wide input also get 50.
			if (width <= height) {
				radius = width / 2;
				bottom = wl + top;
				roundX = width;
				roundY = width;
			} else {
				radius = height / 2;
				left = (width - height) / 2;
				right = width - left;
				roundX = height;
				roundY = height;
			}

			rBitmap = Bitmap.createBitmap(roundX, roundY, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(rBitmap);

			int color = 0xFF424242;
			Paint paint = new Paint();
			Rect rect = new Rect((int) left, (int) top, (int) right,
					(int) bottom);

			Rect roundRect = new Rect(0, 0, roundX, roundY);
			RectF roundRectF = new RectF(roundRect);

			paint.setAntiAlias(true);
			// Clearing to transparent keeps the pixels outside the circle transparent; under
			// SRC_IN only the circle's alpha matters, not its colour.
			canvas.drawARGB(0, 0, 0, 0);
			paint.setColor(color);

			// 参数: RectF旋转矩形, x 方向的角半径, y 方向的角半径,画笔
			canvas.drawRoundRect(roundRectF, radius, radius, paint); // 圆形,圆角

			// 参数 Xfermode : SRC_IN : 裁剪 源图片不显示.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			// 参数: Bitmap 图片, Rect src 源图片选取矩形区域, Rect dst 目标位置及图片大小,画笔
			// 其中过程是 Rect src选取的区域, 矩形漂移(平移), 缩放,来首配Bitmap图片 Rect dst区域大小.
			// 最后Rect dst 区域 在canvas中显示的效果就是图片
			canvas.drawBitmap(bitmap, rect, roundRect, paint);
		}
		return rBitmap;
	}
	
	/**
	 * 将圖形進行壓縮
	 * 
	 * @param filePath
	 * @return
	 */
	public static Bitmap decodeSampled(String filePath) {
		File file = new File(filePath);
		long bytes = file.length();
		int inSampleSize = 6;// 默认缩放倍数

		// Under 150 KiB gives factor 1, under 500 KiB 2, under 3 MiB 4, and anything larger 6; a
		// 400 KiB file decodes at half width and height. A missing file has length 0 and gets 1.
		if (bytes < 1024 * 150) {// < 150k
			inSampleSize = 1;
		} else if (bytes < 1024 * 500) {// < 500k
			inSampleSize = 2;
		} else if (bytes < 1024 * 1024 * 3) {// < 3M
			inSampleSize = 4;
		} else {
			inSampleSize = 6;
		}

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = inSampleSize;
		return BitmapFactory.decodeFile(filePath, options);
	}
}
