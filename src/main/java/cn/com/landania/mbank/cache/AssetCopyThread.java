/*
 * Runs ImageLoader.copyAssetsToCache on a background thread and, when a handler is given, posts
 * the boolean outcome to it in a message whose what is 2.
 */
package cn.com.landania.mbank.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

final class AssetCopyThread extends Thread {
	final ImageLoader loader;

	private Handler handler;
	private String assetPath;
	public AssetCopyThread(ImageLoader loader, Context context, Handler handler, String assetPath) {
		super();
		this.loader = loader;

		// Overwrites the loader's context field, which copyAssetsToCache later uses to list and
		// open the assets.
		this.loader.context = context;
		this.handler = handler;
		this.assetPath = assetPath;
	}

	@Override
	public final void run() {
		boolean success = this.loader.copyAssetsToCache(this.assetPath);
		if (this.handler != null) {
			Message message = this.handler.obtainMessage();
			message.what = 2;
			message.obj = success;

			this.handler.sendMessage(message);
		}
	}
}
