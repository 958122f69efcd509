package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.view.View;

/**
 * 网点预约－提交预约的点击事件
 */
final class ReserveClickListener2 implements View.OnClickListener {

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
	ReserveClickListener2(NodeReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 判断是否登录
		if (activity.userInfo.isLogin()) {
			// Logged in: the loading layer is shown and message 2 is posted to loadHandler.
			activity.showLoading();
			activity.loadHandler.sendEmptyMessage(2);
		} else {
			// 没有登录，需要先登录。
			Bundle bfParams = new Bundle();
			// Not logged in: the current choices are kept in the app params, and the reserve
			// action is set to run after login.
			bfParams.putString("bookNum", activity.bookNum);
			bfParams.putString("bankId", activity.bankOrgNum);
			bfParams.putString("bankNames", activity.bankName);
			bfParams.putString("bankTimes", NodeReserveActivity.bankTimes);
			bfParams.putBoolean("isFirst", false);
			activity.app.setSavedState(bfParams);
			activity.userInfo.setNextAction("cn.com.landania.mbank.xw.action.node.reserve");
			activity.finish();
		}
	}
}
