/*
 * Passes a finished download to the ImageLoadCallback on the thread that built this handler, with
 * msg.obj (null on failure) and the raw image URL; imageView is always null.
 */
package cn.com.brinevik.mbank.image.loader;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

	//回调处理
	final class CallbackHandler extends Handler{
		final AsyncImageLoader loader;
		final ImageLoadCallback callback;
		final ImageView imageView;
		final String imageKey;
		
		CallbackHandler(AsyncImageLoader loader, ImageLoadCallback callback, String imageKey)
		{
			super();
			this.loader = loader;
			this.callback = callback;
			this.imageView = null;
			this.imageKey = imageKey;
		}
		
		@Override
		public final void handleMessage(Message msg) {
			// The message's what code is ignored.
			callback.imageLoaded((Drawable) msg.obj, imageView, imageKey);
		}
		
	}
