/*
 * Background handler, bound to the looper it is given, that runs the queue-count query for the
 * reservation detail screen. It forwards the outcome to the screen's UI handler as message 1 or 2.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ReserveDetailWorkerHandler extends Handler {

	/**
	 * 预约详细信息界面
	 */
	final NodeReserveDetailActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            预约详细信息界面
	 * @param looper
	 *            所使用的looper
	 */
	public ReserveDetailWorkerHandler(NodeReserveDetailActivity activity,
			Looper looper) {// 构造函数
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Bundle bookData = new Bundle();
			String[] resultLists = activity.getBookNum(activity.date,
					activity.bookTimeScope);
			// getBookNum returns [count, server time]. An empty string or the literal "null" in
			// either slot counts as failure; for example, ["3", "null"] sends message 2.
			if (resultLists[0].equals("") || resultLists[1].equals("")
					|| resultLists[0].equals("null")
					|| resultLists[1].equals("null")) { // 失败
				activity.handler.sendEmptyMessage(2);
			} else {
				bookData.putString("bookNum", resultLists[0]);
				bookData.putString("currentTime", resultLists[1]);
				Message msg = activity.handler.obtainMessage();
				msg.setData(bookData);
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}
			break;
		default:
			break;
		}
	}
}
