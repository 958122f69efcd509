/*
 * Carries what one image load needs: the URL, the target view, the placeholder, and whether the
 * skin cache is used. MainHandler reads these fields back when a download finishes.
 */
package cn.com.landania.mbank.cache;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

final class ImageRequest 
{
	final ImageLoader loader;

	private ImageRequest(ImageLoader loader) {
		super();
		this.loader = loader;
	}

	ImageRequest(ImageLoader loader, byte unused) {
		this(loader);
	}

	/**
	 * 图片URL
	 */
	String url;
	
	/**
	 * 需要更新的ImageView
	 */
	ImageView view;
	
	/**
	 * 占位图片
	 */
	Drawable placeholder;

	boolean skin;
}
