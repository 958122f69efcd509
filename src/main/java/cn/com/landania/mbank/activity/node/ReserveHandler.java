/*
 * UI-thread handler for the branch reservation screen, fed by ReserveWorkerHandler. Messages 1 and
 * 2 report the queue-count query, 3 and 4 the reservation submit, and 5 a session timeout; each
 * case first dismisses the loading layer. Message 1 also stores bookNum on the screen, which
 * SessionTimeoutClickListener later saves for the return after login.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.SessionTools;

final class ReserveHandler extends Handler {

	/**
	 * 网点预约页面
	 */
	final NodeReserveActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            网点预约页面
	 */
	ReserveHandler(NodeReserveActivity activity) {// 构造方法
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 显示查询到的排队人数
			NodeReserveActivity.dismissLoading();
			activity.bookNum = msg.getData().getString("bookNum");
			activity.peopleView.setText(activity.bookNum + "人");
			AppLog.debug(activity.logTag, "mHandler handlemsg中 cpt_func_ "
					+ "获得到的排队人数是：" + activity.bookNum);
			break;
		case 2:
			// 提示查询排队人数失败
			NodeReserveActivity.dismissLoading();
			AppLog.debug(activity.logTag, "mhandler中 cpt_func_ " + "查询人数失败！");
			// 弹出提示
			DialogUtil.showMessage(activity.context, "请求服务器失败!");
			break;
		case 3:
			// 预约服务结束时。
			NodeReserveActivity.dismissLoading();
			// The server text is shown with "交易成功." rewritten as "操作成功". ReserveWorkerHandler puts
			// reserveResult into every message 3 it sends.
			String resultStr = msg.getData().getString("reserveResult");
			resultStr = resultStr.replace("交易成功.", "操作成功");
			AppLog.debug(activity.logTag, "handleMessage cpt_func_ " + "提交结果:"
					+ resultStr);
			// 请求服务成功,显示结果
			DialogUtil.showMessage(activity.context, resultStr);
			break;
		case 4:
			// 提交申请服务失败时。
			NodeReserveActivity.dismissLoading();
			AppLog.debug(activity.logTag, "mhandler中 cpt_func_ " + "提交申请失败!");
			DialogUtil.showMessage(activity.context, "请求服务器失败!");
			break;
		case 5:
			// 会话超时
			NodeReserveActivity.dismissLoading();
			AppLog.debug(activity.logTag, "会话超时! cpt_func_ ");
			// 清除session数据信息
			SessionTools.cleanSessionCache(activity.context);
			activity.touchHelper.stopTimer();
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context)
					.setMessage("会话超时,请重新登录!").setPositiveButton("确定",
							new SessionTimeoutClickListener(this));
			builder.create();
			// 显示对话框
			DialogUtil.showDialog(builder);
			break;
		default:
			break;
		}
	}
}
