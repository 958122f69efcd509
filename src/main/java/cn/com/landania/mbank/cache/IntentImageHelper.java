/*
 * Reads the image a picker returned in two passes over its content URI: the first reads only the
 * width and height, the second decodes with a power-of-two sample size so the long side ends up at
 * most MAX_SIDE. Any IOException is logged and gives null.
 */
package cn.com.landania.mbank.cache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import cn.com.landania.mbank.AppLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * 从图库/文件选择器返回的 Intent 中读取所选图片（按比例缩小到长边不超过 1024 像素）
 */
public final class IntentImageHelper {

	private static final int MAX_SIDE = 1024;

	private IntentImageHelper() {
	}

	/**
	 * Returns null when the intent carries no image or it cannot be read.
	 */
	public static Bitmap getBitmapFromIntent(Intent intent, Activity activity) {
		if (intent == null || intent.getData() == null) {
			return null;
		}
		Uri uri = intent.getData();
		try {
			BitmapFactory.Options bounds = new BitmapFactory.Options();
			bounds.inJustDecodeBounds = true;
			// With inJustDecodeBounds set, only outWidth and outHeight are filled; the stream is
			// opened again for the real decode.
			decode(activity, uri, bounds);
			int sample = 1;
			// For example, 3000x2000 tries 3000/1 and 3000/2=1500, then stops at sample 4 (750).
			while (Math.max(bounds.outWidth, bounds.outHeight) / sample > MAX_SIDE) {
				sample *= 2;
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inSampleSize = sample;
			return decode(activity, uri, options);
		} catch (IOException e) {
			AppLog.error("IntentImageHelper", e.getMessage(), e);
			return null;
		}
	}

	private static Bitmap decode(Activity activity, Uri uri, BitmapFactory.Options options) throws IOException {
		InputStream in = activity.getContentResolver().openInputStream(uri);
		if (in == null) {
			return null;
		}
		try {
			return BitmapFactory.decodeStream(in, null, options);
		} finally {
			in.close();
		}
	}
}
