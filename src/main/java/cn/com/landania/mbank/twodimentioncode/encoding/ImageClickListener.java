/*
 * Opens the system chooser for any openable image from the scan screen; the picked image comes
 * back to the activity under request code 0.
 */
package cn.com.landania.mbank.twodimentioncode.encoding;

import android.content.Intent;
import android.view.View;

/**
 * 相册图标：选一张图片来识别其中的二维码（结果回到 CaptureActivity.onActivityResult）
 */
final class ImageClickListener implements View.OnClickListener {

	final CaptureActivity activity;

	ImageClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		// Request code 0 is the value the activity's onActivityResult sees for this pick.
		activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), 0);
	}
}
