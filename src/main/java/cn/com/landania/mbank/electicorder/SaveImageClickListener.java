/*
 * Each click starts a new SaveImageThread, so saving the QR image happens off the main thread.
 */
package cn.com.landania.mbank.electicorder;

import android.view.View;

/**
 * 保存二维码图片按钮监听器
 */
final class SaveImageClickListener implements View.OnClickListener {

	final CodeResult result;

	SaveImageClickListener(CodeResult instance) {
		result = instance;
	}

	@Override
	public final void onClick(View view) {
		new SaveImageThread(this).start();
	}
}
