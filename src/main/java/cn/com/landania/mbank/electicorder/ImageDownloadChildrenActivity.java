/*
 * Decodes image bytes passed in the intent and shows them full screen with one-finger drag and
 * two-finger pinch zoom. Every move rebuilds imageMatrix from the snapshot taken in savedMatrix at
 * touch-down, and zoom is clamped between minScale and four times. centerImage then pulls the
 * image back so it is centred or fills the area without edge gaps. minScale fits the whole bitmap
 * on screen and is the starting scale for large images.
 */
package cn.com.landania.mbank.electicorder;

import android.content.Context;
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

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.io.ByteArrayInputStream;

/**
 * @content业务功能：图片加载完验证界面
 * 提交子Activity，用于显示大图片，可放大，缩小，等操作
 */
public class ImageDownloadChildrenActivity extends YTActivity implements View.OnTouchListener{
	private String tag = "ImageDownloadChildrenActivity";
	private Context context;
	ImageView imageView;
	private Bitmap sourceBitmap = null;
	private Bitmap displayBitmap;
	// 图片缩放的矩阵
	private final Matrix imageMatrix = new Matrix();
	// 保存图片矩阵
	private final Matrix savedMatrix = new Matrix();
	// 用于标记当前用户的手指操作模式,NONE表示自由模式,DRAG表示拖拉,ZOOM表示放大或者缩小
	private int touchMode = 0;
	private static final int NONE = 0;
	private static final int DRAG = 1;
	private static final int ZOOM = 2;
	// 触发第一触点PointF
	private final PointF startPoint = new PointF();
	// 两个触点的中点
	private final PointF midPoint = new PointF();
	// 两个触点之间的距离
	private float oldDistance = 1f;
	// 最小缩放比例
	private float minScale;
	private DisplayMetrics metrics;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.image_download);
		context = this;
		LinearLayout titleBar = (LinearLayout) findViewById(R.id.title_bar);
		TitleBarView title = new TitleBarView(this);
		titleBar.addView(title.createView());
		// 设置大标题
		title.setTitle("电子回单");
		title.setLeftButton(R.drawable.button_bg_selector, "");
		title.setRightText(null);
		// 构造后退按钮
		title.setLeftClickListener(backClickListener);
		Bundle extras = getIntent().getExtras();
		// 获取图片字节
		byte[] image = extras.getByteArray("imageByte");
		ByteArrayInputStream imageInputStream = new ByteArrayInputStream(image);
		sourceBitmap = BitmapFactory.decodeStream(imageInputStream);
		// 得到显示图片的控件
		imageView = (ImageView) findViewById(R.id.show_image);
		displayBitmap = sourceBitmap;
		imageView.setImageBitmap(displayBitmap);
		// 设置触摸监听器
		imageView.setOnTouchListener(this);
		// 获取当前设备的屏幕分辨率
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// 定义默认的(最小)缩放比例
		minScale = Math.min(((float) metrics.widthPixels / (float) displayBitmap
				.getWidth()), ((float) metrics.heightPixels / (float) displayBitmap
				.getHeight()));
		// 如果当前的缩放比例小于1（说明图片大于当前手机分辨率），则缩小图片
		if (minScale < 1.0) {
			// minScale is the smaller of the width and height ratios: a 720x1280 screen and a
			// 1440x1000 bitmap give min(0.5, 1.28) = 0.5. Images that already fit are left at
			// scale 1 rather than enlarged.
			imageMatrix.postScale(minScale, minScale);
		}
		centerImage();
		// 延迟500毫秒执行
		new Handler().postDelayed(
				new ChildrenImageScaleRunnable(this), 500L);
		// Applies the starting matrix; the delayed runnable above runs 500 ms later on this
		// thread's looper.
		imageView.setImageMatrix(imageMatrix);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (null != displayBitmap && !displayBitmap.isRecycled()) {
			displayBitmap.recycle();
			displayBitmap = null;
		}
	}

	// 触点属性发生变化时触发
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 处理多点触摸，MotionEvent.ACTION_MASK的值为255
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 手指压下屏幕
		case MotionEvent.ACTION_DOWN:
			// 记录点击图片矩阵
			savedMatrix.set(imageMatrix);
			// The drag offset is measured from this first point, with the snapshot in savedMatrix
			// as the base.
			startPoint.set(event.getX(), event.getY());
			touchMode = DRAG;
			break;
		// 记录ACTION_DOWN的切换非主点按下状态，即有多个触点按在屏上
		case MotionEvent.ACTION_POINTER_DOWN:
			// When the fingers are 10 px or less apart, zoom is not entered and touchMode keeps
			// its previous value.
			oldDistance = spacing(event);
			// 两个手指的距离大于10
			if (spacing(event) > 10f) {
				savedMatrix.set(imageMatrix);
				midPoint.set((event.getX(0) + event.getX(1)) / 2,
						(event.getY(0) + event.getY(1)) / 2);
				touchMode = ZOOM;
			}
			break;

		// 手指放开屏幕
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			touchMode = NONE;
			break;
		// 手指在屏幕上移动
		case MotionEvent.ACTION_MOVE:
			// 表示拖动
			if (touchMode == DRAG) {
				// 设置拖动前的矩阵
				imageMatrix.set(savedMatrix);
				// Rebuilding from savedMatrix makes the offset a running total from the first
				// point.
				imageMatrix.postTranslate(event.getX() - startPoint.x,
						event.getY() - startPoint.y);
			}
			// 表示缩放
			else if (touchMode == ZOOM) {
				float newDistance = spacing(event);
				if (newDistance > 10f) {
					imageMatrix.set(savedMatrix);
					// 得到缩放倍数
					float tScale = newDistance / oldDistance;
					// Scale is relative to the start of the pinch: fingers moving from 100 px to
					// 150 px apart give 1.5 times the saved matrix, around the midpoint.
					imageMatrix.postScale(tScale, tScale, midPoint.x, midPoint.y);
				}

			}
			break;
		}
		// 设置显示ImageView的内容矩阵
		imageView.setImageMatrix(imageMatrix);
		float[] f = new float[9];
		// 获取矩阵数值
		imageMatrix.getValues(f);
		// 当触摸为缩放模式时,限制用户缩放比例
		if (touchMode == ZOOM) {
			// 如果图片进一步缩小，缩放到最小
			if (f[0] < minScale) {
				// f[0] is the x scale; setScale replaces the whole matrix, dropping any
				// translation, which centerImage below turns into a centred position.
				imageMatrix.setScale(minScale, minScale);
			}
			//最大放大为原图的4倍,超出时还原至前一次
			if (f[0] > 4) {
				// Going past four times reverts to the matrix from the start of the pinch rather
				// than stopping at exactly four.
				imageMatrix.set(savedMatrix);
			}
		}
		// 设置位置（移动和缩放时都需要调用）
		centerImage();
		return true;
	}

	// 获取两个触点间的距离
	private static float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		// 获取点与点之间的距离（两点之间的距离）
		return FloatMath.sqrt(x * x + y * y);
	}

	// 缩放和移动时都需要调用
	private void centerImage() {
		float left = 0;
		float top = 0;
		// 得到原始图像矩阵的副本
		Matrix m = new Matrix();
		m.set(imageMatrix);
		// Maps the bitmap bounds through a copy of the matrix to get the image's on-screen
		// rectangle without changing imageMatrix.
		RectF rect = new RectF(0, 0, displayBitmap.getWidth(),
				displayBitmap.getHeight());
		m.mapRect(rect);
		float height = rect.height();
		float width = rect.width();
		// 得到标题的高度
		int s = AndroidUtil.dpToPx(context, 70);
		AppLog.debug(tag, "S:"+s+"  HEIGHT "+metrics.heightPixels+"WIDTH"+metrics.widthPixels);
		// 屏幕的实际高度
		int screenHeight = metrics.heightPixels - s;
		// 如果高度小于屏幕高度
		if (height < screenHeight) {
			// A smaller image is centred: with 1000 px of space, a 600 px high image and a
			// rect.top of 50, top is 200 - 50 = 150, so its top edge moves to 200. A larger image
			// is shifted only to close a gap at the top or bottom.
			top = (screenHeight - height) / 2 - rect.top;
		} else if (rect.top > 0) {
			top = -rect.top;
		} else if (rect.bottom < screenHeight) {
			top = screenHeight - rect.bottom;
		}
		int screenWidth = metrics.widthPixels;
		// 如果宽度小于屏幕宽度则作向中心的移动
		if (width < screenWidth) {
			left = (screenWidth - width) / 2 - rect.left;
		} else if (rect.left > 0) {
			left = -rect.left;
		} else if (rect.right < screenWidth) {
			left = screenWidth - rect.right;
		}

		imageMatrix.postTranslate(left, top);

	}
	

	

}
