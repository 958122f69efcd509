package cn.com.brinevik.mbank.bean;

import android.graphics.drawable.Drawable;

/**
 * 广告图片: a banner tip image from the image cache (config.AsyncImageLoader.loadImage) with its
 * length in bytes. MBankMainView uses the length as the image version: a tip whose iconVersion
 * differs has changed on the server and is downloaded again.
 */
public class IconInfo {

	private Drawable drawable;
	private int size;

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getVersion() {
		return size;
	}
}
