/*
 * Shows a zoomable image named in the intent. It loads the image from a cache folder on external
 * storage when present, and otherwise asks ImageSaver to download it from the given address into
 * that folder. Both paths report to the same ShowImgHandler. The static helpers toggleZoomControls
 * and initZoomViews take the activity as an argument and work on its package-private fields. One
 * ZoomState is shared by the touch listener and the zoom view.
 */
package cn.com.landania.mbank.electicorder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ZoomControls;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.image.loader.ImageSaver;
import cn.com.brinevik.mbank.views.imagezoom.ImageZoomView;
import cn.com.brinevik.mbank.views.imagezoom.ZoomListener;
import cn.com.brinevik.mbank.views.imagezoom.ZoomState;

import java.io.File;

/**
 * @content业务功能：查看二维码图片大图
 */
public class ShowImgActivity extends Activity {
	ZoomControls zoomControls;
	ImageZoomView imageZoomView;
	ZoomState zoomState;
	ZoomListener zoomTouchListener;
	String imageName = "";
	private String downloadAddress = "";
	 Bitmap bitmap = null;

	// 切换缩放控件的显示状态
	static void toggleZoomControls(ShowImgActivity activity) {
		// Only VISIBLE and GONE are toggled; an INVISIBLE control is left as it is.
		if (activity.zoomControls != null) {
			if (activity.zoomControls.getVisibility() == View.VISIBLE) {
				activity.zoomControls.hide();
			} else if (activity.zoomControls.getVisibility() == View.GONE) {
				activity.zoomControls.show();
			}
		}
	}

	// 初始化图片缩放控件
	static void initZoomViews(ShowImgActivity activity) {
		activity.zoomState = new ZoomState();
		activity.zoomTouchListener = new ZoomListener();
		activity.zoomTouchListener.setZoomState(activity.zoomState);
		activity.zoomControls = (ZoomControls) activity.findViewById(R.id.zoomControls);
		activity.zoomControls.setOnZoomInClickListener(new ZoomInListener(activity));
		activity.zoomControls.setOnZoomOutClickListener(new ZoomOutListener(activity));
		activity.imageZoomView = (ImageZoomView) activity.findViewById(R.id.imageZoomView);
		// Uses the bitmap field as it is when this runs, so it must run after bitmap has been set.
		activity.imageZoomView.setImage(activity.bitmap);
		activity.imageZoomView.setZoomState(activity.zoomState);
		activity.imageZoomView.setOnTouchListener(activity.zoomTouchListener);
		activity.imageZoomView.setOnClickListener(new ZoomViewClickListener(activity));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 显示为无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_img_view);
		Bundle bd = getIntent().getExtras();
		imageName = bd.getString("imageName");
		downloadAddress = bd.getString("downLoadAddress");
		
		//拼接路径
		String folder = Environment.getExternalStorageDirectory()+"/cache/exiantong/";
		File imgFile = new File(folder+imageName);
		if (imgFile.exists()){
			bitmap = BitmapFactory.decodeFile(folder+imageName);
			// Local hit: the bitmap is decoded here and the handler is notified with message 5.
			handler.sendEmptyMessage(5);
		} else {
			// Remote path: downloadAddress and imageName are joined with a slash, and the file is
			// saved under folder with imageName.
			ImageSaver.saveImageAsync(downloadAddress+"/"+imageName, imageName, folder, handler);
		}
	}

	/*
	 * 销毁时置空Bitmap
	 */
	@Override
	protected void onDestroy() {
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
			bitmap = null;
		}
		super.onDestroy();
	}

	private Handler handler = new ShowImgHandler(this);

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
