/*
 * Whenever it gets a message, captures the receipt viewer's image view as it is drawn now into
 * scaledBitmap, which the save button later writes to the gallery.
 */
package cn.com.landania.mbank.huidan;

import android.os.Handler;
import android.os.Message;

import cn.com.brinevik.mbank.util.BitmapUtil;

final class BitmapHandler extends Handler {
	final HuidanChildren children;

	BitmapHandler(HuidanChildren children) {
		super();
		this.children = children;
	}

	@Override
	public final void handleMessage(Message msg) {
		children.scaledBitmap = BitmapUtil.captureView(children.imageView);
	}
}
