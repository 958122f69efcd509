/*
 * Dialog button listener that dismisses the dialog and then finishes the reserve-to-queue screen
 * it was built with, whichever button was pressed.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

final class DismissFinishClickListener implements
		android.content.DialogInterface.OnClickListener {// 内部类

	/**
	 * 预约转领号界面
	 */
	final NodeReserveToQueue activity;

	/**
	 * 构造方法
	 * 
	 * @param activity
	 *            预约转领号界面
	 */
	DismissFinishClickListener(NodeReserveToQueue activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 关闭当前页面
		activity.finish();
	}
}
