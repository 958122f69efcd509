/*
 * Background handler, bound to the looper it is given, that does the branch reservation screen's
 * network work off the UI thread. Message 1 queries the queue count for the static reserveDate and
 * reserveTime and the screen's branch number. Message 2 submits the reservation. Results go to the
 * screen's UI handler as messages 1 to 5, which ReserveHandler handles.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class ReserveWorkerHandler extends Handler {

	/**
	 * 网点预约页面
	 */
	final NodeReserveActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            网点预约页面
	 * @param looper
	 *            所使用的looper
	 */
	public ReserveWorkerHandler(NodeReserveActivity activity, Looper looper) {// 构造函数
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			Bundle bookData = new Bundle();
			// An empty string from getBookNum marks a failed query.
			String bookNum = NodeReserveActivity.getBookNum(activity,
					NodeReserveActivity.reserveDate,
					NodeReserveActivity.reserveTime, activity.bankOrgNum);
			if (bookNum.equals("")) {
				// 失败后的处理
				activity.handler.sendEmptyMessage(2);
				break;
			}
			bookData.putString("bookNum", bookNum);
			Message msg = activity.handler.obtainMessage();
			msg.setData(bookData);
			msg.what = 1;
			activity.handler.sendMessage(msg);
			break;
		case 2:
			String[] resultLists = NodeReserveActivity.submitReserve(activity);
			String ResultCode = resultLists[0];
			// submitReserve returns [result code, message]. An empty slot sends 4, code YYPH sends
			// 5 for a session timeout, and any other code forwards the message text as message 3.
			if (resultLists[0].equals("") || resultLists[1].equals("")) {// 失败
				// 发送获取服务器信息失败
				activity.handler.sendEmptyMessage(4);
				return;
			} else {
				if (ResultCode.equals("YYPH")) {// 会话超时的情况
					// 发送会话超时的消息
					activity.handler.sendEmptyMessage(5);
				} else {// 结果正常返回
					Bundle data = new Bundle();
					data.putString("reserveResult", resultLists[1]);
					Message resultMsg = activity.handler.obtainMessage();
					resultMsg.what = 3;
					resultMsg.setData(data);
					// 发送获取服务器信息的消息
					activity.handler.sendMessage(resultMsg);
				}
			}
			break;
		default:
			break;
		}
	}
}
