/*
 * UI-thread handler for the reservation detail screen that receives the worker's results. Message
 * 1 carries bookNum and currentTime in its Bundle; it shows the queue count, stores the server
 * time on the screen and fills in the notice text. Message 2 reports a request failure. Both
 * dismiss the loading layer first.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class ReserveDetailHandler extends Handler {

	/**
	 * 预约详细信息界面
	 */
	final NodeReserveDetailActivity activity;

	// 构造方法
	ReserveDetailHandler(NodeReserveDetailActivity activity) {// 构造方法
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 显示查询到的排队人数
			NodeReserveDetailActivity.dismissLoading();
			String bookNum = msg.getData().getString("bookNum");
			activity.currentServerTime = msg.getData().getString("currentTime");
			AppLog.debug(activity.logTag, "mHandler中 cpt_func_ cunrrent "
					+ "排队人数:" + bookNum + " 服务器时间:"
					+ activity.currentServerTime);// 日志
			activity.extraInfoView.setText(bookNum);
			// Replaces the @time placeholder. After that the text holds a time instead, so a
			// second message 1 leaves the notice unchanged.
			String noticeText = (String) activity.noticeView.getText();
			// 设置当前时间
			noticeText = noticeText.replace("@time", activity.currentServerTime);
			activity.noticeView.setText(noticeText);
			
			AppLog.debug(activity.logTag, "mHandler handlemsg中 cpt_func_ " + "获得到的排队人数是："
					+ bookNum);
			break;
		case 2:
			// 提示查询排队人数失败
			NodeReserveDetailActivity.dismissLoading();
			AppLog
					.debug(activity.logTag, "mhandler中 cpt_func_ " + "查询人数失败！");
			// 弹出提示
			DialogUtil.showMessage(activity.context, "请求服务器失败!");
			break;
		default:
			break;
		}
	}
}
