/*
 * Draws the part of a bitmap that a ZoomState selects, scaled into the view, and redraws as that
 * state's Observer whenever it notifies a change. The bitmap-to-view aspect ratio is computed once
 * both the bitmap and a laid-out size exist, and drawing is skipped until then.
 */
package cn.com.brinevik.mbank.views.imagezoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Observable;
import java.util.Observer;

/**
 * 可缩放、平移的图片视图：按 ZoomState 画出图片的一部分，状态改变时重绘
 */
public class ImageZoomView extends View implements Observer {

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect rectSrc = new Rect();
	private final Rect rectDst = new Rect();
	/**
	 * Bitmap aspect ratio divided by view aspect ratio; 0 means it is not known yet.
	 */
	private float aspectQuotient;
	private Bitmap bitmap;
	private ZoomState state;

	public ImageZoomView(Context context) {
		super(context);
	}

	public ImageZoomView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImage(Bitmap bitmap) {
		this.bitmap = bitmap;
		calculateAspectQuotient();
		invalidate();
	}

	/**
	 * Detaches from the previous state so it no longer triggers redraws; the new state must be
	 * non-null.
	 */
	public void setZoomState(ZoomState state) {
		if (this.state != null) {
			this.state.deleteObserver(this);
		}
		this.state = state;
		this.state.addObserver(this);
		invalidate();
	}

	private void calculateAspectQuotient() {
		if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
			aspectQuotient = (((float) bitmap.getWidth()) / bitmap.getHeight())
					/ (((float) getWidth()) / getHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null || bitmap.isRecycled() || state == null || aspectQuotient == 0) {
			return;
		}
		int viewWidth = getWidth();
		int viewHeight = getHeight();
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		float panX = state.getPanX();
		float panY = state.getPanY();
		// Worked case: a 2000x1000 bitmap in a 1000x1000 view gives aspectQuotient 2. At zoom 1,
		// zoomX = 1*1000/2000 = 0.5 and zoomY = 0.5*1000/1000 = 0.5 screen pixels per bitmap
		// pixel.
		float zoomX = state.getZoomX(aspectQuotient) * viewWidth / bitmapWidth;
		float zoomY = state.getZoomY(aspectQuotient) * viewHeight / bitmapHeight;

		// 取以平移中心为中点、按缩放折算的源区域
		rectSrc.left = (int) (panX * bitmapWidth - viewWidth / (zoomX * 2));
		rectSrc.top = (int) (panY * bitmapHeight - viewHeight / (zoomY * 2));
		rectSrc.right = (int) (rectSrc.left + viewWidth / zoomX);
		rectSrc.bottom = (int) (rectSrc.top + viewHeight / zoomY);
		rectDst.left = 0;
		rectDst.top = 0;
		rectDst.right = viewWidth;
		rectDst.bottom = viewHeight;

		// 源区域越出图片时裁掉，并相应缩小目标区域（图片小于视图时居中）
		if (rectSrc.left < 0) {
			rectDst.left += -rectSrc.left * zoomX;
			rectSrc.left = 0;
		}
		if (rectSrc.right > bitmapWidth) {
			rectDst.right -= (rectSrc.right - bitmapWidth) * zoomX;
			rectSrc.right = bitmapWidth;
		}
		if (rectSrc.top < 0) {
			rectDst.top += -rectSrc.top * zoomY;
			rectSrc.top = 0;
		}
		if (rectSrc.bottom > bitmapHeight) {
			rectDst.bottom -= (rectSrc.bottom - bitmapHeight) * zoomY;
			rectSrc.bottom = bitmapHeight;
		}
		canvas.drawBitmap(bitmap, rectSrc, rectDst, paint);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// Recomputed here because the view size is 0 until layout.
		calculateAspectQuotient();
	}

	@Override
	public void update(Observable observable, Object data) {
		invalidate();
	}
}
