package cn.com.brinevik.mbank.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 图片来源对话框的点击监听: item 0 "拍照" opens the camera, item 1 "相册" the gallery (see
 * ImagePicker.showImageSourceDialog).
 */
final class ImageSourceClickListener implements DialogInterface.OnClickListener {
	private final Activity activity;

	ImageSourceClickListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ImagePicker.openCamera(activity);
		} else if (which == 1) {
			ImagePicker.openGallery(activity);
		}
	}
}
