/*
 * Draws the scanner overlay from the framing rect that CameraManager supplies. It draws a mask
 * outside the rect and a hint line below it. Inside the rect it draws either the semi-transparent
 * result bitmap or corner marks with a blinking middle line. While no result bitmap is set, each
 * draw schedules a redraw of the frame area 50 ms later, which keeps the line blinking;
 * recycleResultBitmap clears the bitmap to resume that loop. Possible result points are kept in a
 * bounded list that is synchronized on the list itself.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.com.landania.mbank.R;

import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as a hint text,
 * corner marks and a blinking scanner animation.
 * 
 */

public final class ViewfinderView extends View {

	/**
	 * Alpha steps for the scan line, rising from 0 to 255 and falling back; at one step per draw a
	 * full cycle takes 8 draws, about 400 ms at the 50 ms redraw rate.
	 */
	private static final int[] SCANNER_ALPHA = { 0, 64, 128, 192, 255, 192,
			128, 64 };
	private final Paint paint;
	private final int maskColor;
	private final int resultColor;
	private static final int CURRENT_POINT_OPACITY = 160;
	private int alphaIndex;
	private Drawable frameDrawable;
	private GradientDrawable gradientDrawable;
	private Rect frameRect;
	private Bitmap resultBitmap;
	private List possibleResultPoints;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Flag 1 is Paint.ANTI_ALIAS_FLAG.
		paint = new Paint(1);
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		frameRect = new Rect();
		int topColor = getResources().getColor(R.color.green_scan_line_top);
		int centerColor = getResources().getColor(R.color.green_scan_line);
		int bottomColor = getResources()
				.getColor(R.color.green_scan_line_top);
		frameDrawable = getResources().getDrawable(
				R.drawable.img_1dimension_frame);
		gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
				(new int[] { topColor, topColor, centerColor, bottomColor,
						bottomColor }));
		alphaIndex = 0;

		possibleResultPoints = new ArrayList(5);
	}

	/**
	 * Invalidates the existing result bitmap, if any, and returns to showing
	 * the scanner.
	 */
	public final void recycleResultBitmap() {
		Bitmap bitmap = resultBitmap;
		resultBitmap = null;
		if (bitmap != null) {
			bitmap.recycle();
		}
		invalidate();
	}

	public final void addPossibleResultPoint(ResultPoint point) {
		List points = possibleResultPoints;
		// Once the list passes 20 entries all but the newest 10 are dropped; at 21 points
		// subList(0, 11) is cleared, leaving 10.
		synchronized (points) {

			points.add(point);
			int size = points.size();
			if (size > 20)
				points.subList(0, size - 10).clear();
		}
	}

	private int counter = 0;

	public final void onDraw(Canvas canvas) {
		Rect frame = CameraManager.get().getFramingRect();
		if (frame == null) {
			return;
		}
		
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Draw the exterior (i.e. outside the framing rect) darkened
		paint.setColor(resultBitmap != null ? resultColor : maskColor);
		canvas.drawRect(0, 0, width, frame.top, paint);
		canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
		canvas.drawRect(frame.right, frame.top, width, frame.bottom,
				paint);
		canvas.drawRect(0, frame.bottom, width, height, paint);
		paint.setColor(getResources().getColor(R.color.g_green_text));
		paint.setTextSize(getResources().getDimensionPixelSize(
				R.dimen.one_dimen_text));
		String text = "将取景框对准二维码,即可自动扫描";
		// Centres the hint horizontally and puts its baseline textOffset pixels below the frame
		// bottom.
		float textLeft = (width - paint.measureText(text)) / 2;
		int textOffset = getResources().getDimensionPixelOffset(R.dimen.one_dimen_text_offset);
		canvas.drawText(text, 0, text.length(), textLeft, frame.bottom + textOffset, paint);
		if (resultBitmap != null) {
			// Draw the semi-transparent result bitmap over the scanning rectangle
			paint.setAlpha(CURRENT_POINT_OPACITY);
			canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
		} else {
			// ----- 四个角的定位点 -----

			int gap = 10;
			int length = 55;
			if (textOffset == 30) {
				gap = 5;
				length = 20;
			}
			// Edge bars between the corners are drawn in mask colour, then the corners are
			// overdrawn in green; on a 500 px wide frame with length 55 the top bar spans 390 px.
			paint.setColor(maskColor);
			// 上边不留空
			canvas.drawRect(frame.left + length, frame.top,
					frame.right - length, frame.top + gap, paint);
			canvas.drawRect(frame.left, frame.top + length, frame.left
					+ gap, frame.bottom - length, paint);
			canvas.drawRect(frame.right - gap, frame.top + length,
					frame.right, frame.bottom - length, paint);
			// 下边不留空
			canvas.drawRect(frame.left + length, frame.bottom - gap,
					frame.right - length, frame.bottom, paint);
			paint.setColor(getResources().getColor(R.color.g_green_text));
			// 左上进角定位点
			canvas.drawRect(frame.left, frame.top, frame.left + length,
					frame.top + gap, paint);
			canvas.drawRect(frame.left, frame.top, frame.left + gap,
					frame.top + length, paint);
			// 右上角进定位点
			canvas.drawRect(frame.right - length, frame.top, frame.right,
					frame.top + gap, paint);
			canvas.drawRect(frame.right - gap, frame.top, frame.right,
					frame.top + length, paint);
			// 左下角进定位点
			canvas.drawRect(frame.left, frame.bottom - gap, frame.left
					+ length, frame.bottom, paint);
			canvas.drawRect(frame.left, frame.bottom - length, frame.left
					+ gap, frame.bottom, paint);
			// 右下角外定位点
			canvas.drawRect(frame.right - length, frame.bottom - gap,
					frame.right, frame.bottom, paint);
			canvas.drawRect(frame.right - gap, frame.bottom - length,
					frame.right, frame.bottom, paint);

			// ----- 闪动扫描线 -----

			paint.setColor(getResources().getColor(R.color.green_scan_line));
			// alphaIndex wraps modulo the table length, 8, so the blink sequence repeats without
			// bound.
			paint.setAlpha(SCANNER_ALPHA[alphaIndex]);
			alphaIndex = (alphaIndex + 1) % SCANNER_ALPHA.length;
			// The line is 3 px tall, from middle-1 to middle+2, inset by gap on both sides; a
			// frame with top 200 and height 400 gives middle 400.
			int middle = frame.height() / 2 + frame.top;
			canvas.drawRect(frame.left + gap, middle - 1, frame.right - gap,
					middle + 2, paint);

			// Redraw the framing rect after 50 ms to animate the scanner
			postInvalidateDelayed(50, frame.left, frame.top, frame.right,
					frame.bottom);
		}
	}
}
