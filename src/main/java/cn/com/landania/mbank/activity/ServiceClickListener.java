/*
 * A click handler that opens a picker limited to image types.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.view.View;

/**
 * 首页头部背景图：点击后从相册选一张图片作背景，结果在 MBankMainView.onActivityResult 里保存。
 */
final class ServiceClickListener implements View.OnClickListener {
	final MBankMainView activity;

	ServiceClickListener(MBankMainView activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		// Request code 0 is the value the activity's result callback receives for this pick.
		activity.startActivityForResult(intent, 0);
	}
}
