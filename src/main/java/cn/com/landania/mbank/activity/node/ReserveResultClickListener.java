/*
 * Button listener for the reserve-to-queue result dialog. When the Bundle's code and returnType
 * match the literals checked below, it returns the whole Bundle with result code 101 and closes
 * the screen without animation. Otherwise pressing the button does nothing further here.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

final class ReserveResultClickListener implements DialogInterface.OnClickListener {// 内部类

	/**
	 * 预约转领号的消息处理
	 */
	final ReserveToQueueHandler handler;

	final Bundle data;

	/**
	 * 构造方法
	 */
	ReserveResultClickListener(ReserveToQueueHandler handler, Bundle data) {
		this.handler = handler;
		this.data = data;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (data.getString("code").equals("AAAAAAA")
				&& data.getString("returnType").equals("01")) {
			Intent intent = new Intent();
			intent.putExtras(data);
			// 返回结果并关闭当前页面
			handler.activity.setResult(101, intent);
			handler.activity.finish();
			handler.activity.overridePendingTransition(0, 0);
		}
	}
}
