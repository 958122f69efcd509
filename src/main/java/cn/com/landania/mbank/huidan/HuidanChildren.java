/*
 * Viewer for the downloaded receipt. It decodes the PNG bytes from the imageByte extra, compresses
 * them for display, shrinks the image to fit the screen, and centers it. One finger drags and two
 * fingers pinch-zoom, both through a shared Matrix. After 500 ms a posted runnable switches the
 * view to matrix scaling and captures the view into scaledBitmap, which the save button writes to
 * the gallery on a background thread.
 */
package cn.com.landania.mbank.huidan;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.BitmapUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class HuidanChildren extends YTActivity implements View.OnTouchListener {

	private String TAG = "ImageDownloadChildrenActivity";

	Context context;

	Bitmap scaledBitmap;

	private Bitmap image;

	private Bitmap decodedBitmap = null;

	ImageView imageView;

	private final Matrix matrix = new Matrix();
	private final Matrix savedMatrix = new Matrix();

	/**
	 * 0 means idle, 1 means dragging with one finger, 2 means pinching with two.
	 */
	private int touchMode = 0;

	private final PointF lastPoint = new PointF();

	private final PointF midPoint = new PointF();

	/**
	 * Finger spacing when the pinch started; the current spacing divided by it gives the zoom
	 * factor.
	 */
	private float oldDist = 1f;

	/**
	 * Fit-to-screen scale computed in onCreate; a pinch that goes below it snaps back to it.
	 */
	private float minScale;

	private DisplayMetrics displayMetrics;

	/** * 两指间距 */
	private static float spacing(MotionEvent event) {

		// Distance between the first two pointers, so callers need two pointers down. For example,
		// (0,0) and (30,40) give 50.
		float x = event.getX(0) - event.getX(1);

		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/**
	 * Maps the bitmap's bounds through the current matrix, then translates the matrix. A dimension
	 * smaller than the visible area is centered; a larger one has any gap at its edges closed. The
	 * usable height is the screen height minus 70 dp.
	 */
	private void centerImage() {

		float dx = 0;
		float dy = 0;
		Matrix curMatrix = new Matrix();

		curMatrix.set(matrix);
		RectF currentRect = new RectF(0, 0, image.getWidth(),
				image.getHeight());

		curMatrix.mapRect(currentRect);
		// Despite the names, w holds the mapped height and h the mapped width.
		float w = currentRect.height();
		float h = currentRect.width();
		int s = AndroidUtil.dpToPx(context, 70);

		AppLog.info(TAG,
				"S:" + s + "  HEIGHT " + displayMetrics.heightPixels
						+ "WIDTH" + displayMetrics.widthPixels);
		int mHeight = displayMetrics.heightPixels - s;
		if (w < mHeight) {
			// For example, a usable height of 1000 and an image height of 600 with top at 0 give
			// dy = 200.
			dy = (mHeight - w) / 2 - currentRect.top;
		} else {
			// When the image is taller than the area, a top edge below 0 is pulled up, or a bottom
			// edge above the limit is pulled down, so no blank band shows.
			if (currentRect.top > 0) {
				dy = -currentRect.top;
			} else if (currentRect.bottom < mHeight) {
				dy = mHeight - currentRect.bottom;
			}
		}
		int mWidth = displayMetrics.widthPixels;
		if (h < mWidth) {
			dx = (mWidth - h) / 2 - currentRect.left;
		} else {
			if (currentRect.left > 0) {
				dx = -currentRect.left;
			} else if (currentRect.right < mWidth) {
				dx = mWidth - currentRect.right;
			}
		}

		matrix.postTranslate(dx, dy);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_main);

		AndroidUtil.resetResourcesConfig(getApplicationContext());

		context = this;

		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		TitleBarView ym = new TitleBarView(this);
		layout.addView(ym.createView());
		ym.setTitle("电子回单");
		ym.setLeftButton(R.drawable.btn_back, "");
		ym.setRightButton(R.drawable.bt_save, "保存");
		ym.setLeftClickListener(backClickListener);
		ym.setRightClickListener(clickListener);
		Intent returnedIntent = getIntent();
		Bundle bundle = returnedIntent.getExtras();
		byte[] img = bundle.getByteArray("imageByte");
		InputStream is = new ByteArrayInputStream(img);
		decodedBitmap = BitmapFactory.decodeStream(is);
		imageView = (ImageView) findViewById(R.id.image_view);
		image = decodedBitmap;
		// The compressed bitmap is the one displayed, measured and later recycled in onDestroy.
		image = BitmapUtil.compressBitmap(image);
		imageView.setImageBitmap(image);
		if (decodedBitmap != null && !decodedBitmap.isRecycled()) {
			decodedBitmap = null;
		}
		imageView.setOnTouchListener(this);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		int widthPixels = displayMetrics.widthPixels;
		int heightPixels = displayMetrics.heightPixels;
		// Screen-to-image ratios; the smaller one fits the whole image. For example, a 1080x1920
		// screen and a 2160x1000 image give min(0.5, 1.92) = 0.5.
		float widthRatio = (float) widthPixels / image.getWidth();
		float heightRatio = (float) heightPixels / image.getHeight();
		minScale = Math.min(widthRatio, heightRatio);
		// Images that already fit keep their natural size instead of being enlarged.
		if (minScale < 1.0) {
			matrix.postScale(minScale, minScale);
		}
		centerImage();
		// Runs 500 ms later on this thread, switching to matrix scaling and then triggering the
		// capture used for saving.
		new Handler().postDelayed(new ScaleTypeRunnable(this), 500);

		imageView.setImageMatrix(matrix);

	}

	protected View.OnClickListener clickListener = new SaveClickListener(this);

	Handler handler = new BitmapHandler(this);

	@Override
	public void onDestroy() {
		if (scaledBitmap != null && !scaledBitmap.isRecycled()) {
			scaledBitmap.recycle();
			scaledBitmap = null;
		}
		if (image != null && !image.isRecycled()) {
			image.recycle();
			image = null;
		}
		System.gc();
		AndroidUtil.resetResourcesConfig(getApplicationContext());
		super.onDestroy();
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking drops the pointer-index bits, so second-finger events match ACTION_POINTER_DOWN
		// and ACTION_POINTER_UP.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			// Drag and pinch both rebuild from this snapshot, so each move applies the total
			// change since the gesture began, not a step.
			savedMatrix.set(matrix);

			lastPoint.set(event.getX(), event.getY());
			this.touchMode = 1;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:

			oldDist = spacing(event);
			// A pinch starting with fingers closer than 10 px is ignored, so a tiny starting
			// distance cannot yield an extreme scale ratio.
			if (spacing(event) > 10f) {

				savedMatrix.set(matrix);

				midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				this.touchMode = 2;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends the gesture; the remaining finger does not resume dragging
			// until a new down event.
			touchMode = 0;
			break;

		case MotionEvent.ACTION_MOVE:
			if (touchMode == 1) {

				matrix.set(savedMatrix);
				float dx = event.getX() - lastPoint.x;
				float dy = event.getY() - lastPoint.y;
				matrix.postTranslate(dx, dy);
			} else if (touchMode == 2) {
				float dist = spacing(event);

				if (dist > 10f) {

					matrix.set(savedMatrix);
					// For example, fingers spreading from 100 to 150 px scale the saved matrix by
					// 1.5 around the midpoint.
					float scale = dist / oldDist;
					matrix.postScale(scale, scale, midPoint.x, midPoint.y);
				}
			}

			break;
		}
		imageView.setImageMatrix(matrix);
		// values[0] is the matrix's x scale, which equals the zoom level when there is no
		// rotation.
		float[] values = new float[9];
		matrix.getValues(values);
		if (touchMode == 2) {
			if (values[0] < minScale) {
				// setScale also resets translation; the centerImage call below repositions the
				// image.
				matrix.setScale(minScale, minScale);
			}
			float maxScale = 4;
			if (values[0] > maxScale) {
				// Beyond 4x, the pinch reverts to the scale it started from.
				matrix.set(savedMatrix);
			}
		}
		centerImage();
		return true;
	}
}
