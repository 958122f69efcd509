package cn.com.brinevik.mbank.image.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

	//回调接口(用于异步图片加载回调)
	public interface ImageLoadCallback {
	    /**
	     * 资源加载完成回调
	     * @param imageDrawable 图片资源
	     * @param imageView 返回显示图片的 ImageView 对象
	     * @param imageUrl 图片url
	     */
		void imageLoaded(Drawable imageDrawable, ImageView imageView, String imageUrl);
	}
