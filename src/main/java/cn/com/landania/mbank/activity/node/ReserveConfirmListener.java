package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

/**
 * 预约确认对话框的按钮处理
 */
final class ReserveConfirmListener implements DialogInterface.OnClickListener {

	/**
	 * 网点预约界面
	 */
	final NodeReserveActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            网点预约界面
	 */
	ReserveConfirmListener(NodeReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Only the positive button acts: it saves, shows the loading layer, then posts message 1 to
		// loadHandler.
		switch (which) {
		// 点击“确定”
		case DialogInterface.BUTTON_POSITIVE:
			// 保存预约服务
			NodeReserveActivity.updateTimeFromPicker(activity);
			activity.showLoading();
			activity.loadHandler.sendEmptyMessage(1);
			break;
		default:
			break;
		}

	}
}
