/*
 * UI-thread handler for the reserve-to-queue screen. Message 1 refreshes the list, and 2 and 4
 * report a load or request failure. Message 3 shows the server's result with a button wired to
 * ReserveResultClickListener, and 5 shows the attempt-limit notice. Message 6 clears the session
 * cache and offers a return to login. Messages 1 to 5 dismiss loading first.
 */
package cn.com.landania.mbank.activity.node;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.SessionTools;

/**
 * 预约转领号的消息处理
 */
final class ReserveToQueueHandler extends Handler {

	/**
	 * 预约转领号界面
	 */
	final NodeReserveToQueue activity;

	// 构造方法
	ReserveToQueueHandler(NodeReserveToQueue activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		Bundle data = msg.getData();
		switch (msg.what) {
		case 1:
			// 加载类型信息
			NodeReserveToQueue.dismissLoading();
			activity.refreshListView();
			break;
		case 2:
			// 加载失败
			NodeReserveToQueue.dismissLoading();
			break;
		case 3:
			// 申请成功后的显示对话框
			NodeReserveToQueue.dismissLoading();
			// 控制是否刷新上一级页面
			NodeQueryQueueList.isNeedUpdate = true;

			Bundle resultData = msg.getData();
			AppLog.debug(activity.logTag, "handleMessage cpt_func_ "
					+ "申请成功的bundle为:" + resultData);// 日志
			AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
			// resultData and data are both msg.getData(), the same Bundle. The listener later reads its
			// "code" and "returnType", and "message" is read here.
			builder.setPositiveButton("确定", new ReserveResultClickListener(this, resultData))
					.setMessage(data.getString("message").replace("交易成功.", "操作成功"));
			DialogUtil.showDialog(builder);
			break;
		case 4:
			// 申请失败后的显示对话框
			NodeReserveToQueue.dismissLoading();
			DialogUtil
					.showMessage(activity.context, "请求服务器失败!");
			break;
		case 5:
			// 超出排号次数限制
			NodeReserveToQueue.dismissLoading();
			// 弹出提示框
			activity.showMessageDialog("超出手机银行网点排号次数限制，请您直接到网点排号办理业务");
			break;
		case 6:
			// 会话超时
			AppLog.debug(activity.logTag, "会话超时! cpt_func_ ");
			// 清除session数据信息
			SessionTools.cleanSessionCache(activity.context);
			// 弹出提示框
			AlertDialog.Builder timeoutBuilder = new AlertDialog.Builder(activity.context)
					.setMessage("会话超时,请重新登录!").setPositiveButton("确定",
							new RetryQueryClickListener(this));
			// The dialog's only button goes through RetryQueryClickListener, which sends the user
			// to login with the queue-list action.
			timeoutBuilder.create();
			// 显示对话框
			DialogUtil.showDialog(timeoutBuilder);
			break;
		default:
			// Unknown message codes are only logged.
			AppLog.error(activity.logTag, "e cpt_func_ " + "进入default了!");// 日志
			break;
		}
	}
}
