/*
 * Dialog button handler on ElectricMoneyCreateActivity that opens the receiving QR creation page
 * and then finishes the current activity. A fresh Intent and Bundle are built on each click, and
 * the page key is passed as action_url.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import cn.com.landania.mbank.AppLog;

/**
 * 打开二维码创建页面的监听
 */
final class OpenCreatePageListener implements DialogInterface.OnClickListener {
	final ElectricMoneyCreateActivity activity;

	OpenCreatePageListener(ElectricMoneyCreateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Intent intent = new Intent();
		AppLog.info(activity.className, "直接加载页面");
		intent.setAction("cn.com.landania.mbank.xw.action.account");
		Bundle bundle = new Bundle();
		bundle.putString("action_url", "createTwoDimensioncCode");
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Zero enter and exit animations make the switch immediate.
		activity.overridePendingTransition(0, 0);
		activity.finish();
	}
}
