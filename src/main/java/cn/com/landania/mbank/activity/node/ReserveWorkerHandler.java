package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the supplied looper and reports back only through activity.handler messages.
 */
final class ReserveWorkerHandler extends Handler {

	/**
	 * 网点预约页面
	 */
	final NodeReserveActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity1
	 *            网点预约页面
	 * @param looper
	 *            所使用的looper
	 */
	public ReserveWorkerHandler(NodeReserveActivity activity1, Looper looper) {// 构造函数
		super(looper);
		activity = activity1;
	}

	@Override
	public final void handleMessage(Message msg1) {
		switch (msg1.what) {
		case 1:
			Bundle data1 = new Bundle();
			// An empty string from getBookNum marks a failed query.
			String bookNum = NodeReserveActivity.getBookNum(activity,
					NodeReserveActivity.reserveDate,
					NodeReserveActivity.reserveTime, activity.bankOrgNum);
			if (bookNum.equals("")) {
				// 失败后的处理
				activity.handler.sendEmptyMessage(2);
				break;
			}
			data1.putString("bookNum", bookNum);
			Message msg = activity.handler.obtainMessage();
			msg.setData(data1);
			msg.what = 1;
			activity.handler.sendMessage(msg);
			break;
		case 2:
			// Index 0 is the result code and index 1 the message text. If either is empty, only
			// message 4 is sent.
			String[] resultLists = NodeReserveActivity.submitReserve(activity);
			String ResultCode = resultLists[0];
			if (resultLists[0].equals("") || resultLists[1].equals("")) {// 失败
				// 发送获取服务器信息失败
				activity.handler.sendEmptyMessage(4);
				return;
			} else {
				// Code "YYPH" means session timeout (5). Any other code forwards index 1 as
				// "reserveResult" (3).
				if (ResultCode.equals("YYPH")) {// 会话超时的情况
					// 发送会话超时的消息
					activity.handler.sendEmptyMessage(5);
				} else {// 结果正常返回
					Bundle data = new Bundle();
					data.putString("reserveResult", resultLists[1]);
					Message msg3 = activity.handler.obtainMessage();
					msg3.what = 3;
					msg3.setData(data);
					// 发送获取服务器信息的消息
					activity.handler.sendMessage(msg3);
				}
			}
			break;
		default:
			break;
		}
	}
}
