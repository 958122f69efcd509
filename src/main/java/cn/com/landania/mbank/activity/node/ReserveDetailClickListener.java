/*
 * Click handler on the reservation detail screen that turns a reservation into a queue number. For
 * a logged-in user, checkTimeValidate gives the time state. Only state 0 opens the
 * reserve-to-queue screen, with request code 1; the other known states show a message. A
 * logged-out user is sent to login with the queue-list action as the next step.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 网点预约－点击领号
 */
final class ReserveDetailClickListener implements View.OnClickListener {

	/**
	 * 预约详细信息界面
	 */
	final NodeReserveDetailActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            预约详细信息界面
	 */
	ReserveDetailClickListener(NodeReserveDetailActivity activity) {
		// 初始化变量
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 判断是否登录
		if (activity.userBean.isLogin()) {
			// 获得领号时间状态,-1:已经超过领号时间,1:未到领号时间,0已到领号时间,-2:获取服务器时间失败
			int timeState = activity.checkTimeValidate();
			if (timeState == 0) {// 已到领号时间
				// 已经登录的情况下直接执行领号操作
				Intent intent = new Intent("cn.com.landania.mbank.xw.action.node.reserve2queue");

				// The three extras identify the reservation and branch for the next screen. They
				// are read from the detail screen's fields at click time.
				intent.putExtra("bookId", activity.bookId);
				intent.putExtra("orgNum", activity.orgNum);
				intent.putExtra("reserveBankName", activity.reserveBankName);

				// 预约转到网点的排队的情况
				activity.startActivityForResult(intent,
						1);
				// 界面转换效果
				activity.overridePendingTransition(0, 0);

			} else if (timeState == 1) {// 未到领号时间
				DialogUtil.showMessage(activity.context,
						"还未到预约时间，请稍后再试");
				return;
			} else if (timeState == -1) {// 领号过期
				DialogUtil
						.showMessage(activity.context, "对不起，预约已过期，请直接在排号机取号");
				return;
			} else if (timeState == -2) {// 获取当前服务器时间失败
				DialogUtil
						.showMessage(activity.context,
								"获取当前服务器时间失败,请重试");
				return;
			}

		} else {
			// 未登录时转到排号查询列表
			activity.toLogin("cn.com.landania.mbank.xw.action.node.queryqueuelist",
					false);
			return;
		}
	}
}
