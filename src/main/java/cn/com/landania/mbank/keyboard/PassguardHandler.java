/*
 * Acts on the results of the background random-number fetch and on refresh requests for the
 * password keyboard screen. What 1 stores the fetched number and tries to confirm again; 0 starts
 * a new fetch and confirms; 9 and 8 are failures, each with its own message.
 */
package cn.com.landania.mbank.keyboard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

final class PassguardHandler extends Handler {
	final PassguardKeyboardAct activity;
	
	PassguardHandler(PassguardKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		switch (msg.what) {
		case 1:
			Bundle data = msg.getData();
			activity.randomNumber = data.getString("RanNumber");
			PassguardKeyboardAct.clearRandomPending(activity);
			PassguardKeyboardAct.confirmInput(activity);
			LoadingDialog.dismiss();
			break;
		case 0:
			activity.fetchRandom();
			PassguardKeyboardAct.confirmInput(activity);
			break;
		case 9:
			PassguardKeyboardAct.clearRandomPending(activity);
			LoadingDialog.dismiss();
			// Without an earlier confirm attempt a failure only clears the pending flag and
			// dismisses the dialog, leaving the keyboard open; after one, the input is wiped and
			// the app returns to its main page.
			if (activity.randomReady) {
				activity.passGuardEdit.clear();
				AppLog.warn("PassguardKeyboardAct", "获取随机数失败");
				activity.passGuardEdit.StopPassGuardKeyBoard();
				activity.finish();
				SysClientJsImpl.getInstance().sessionTimeOutToMain("会话超时,请重新登录");
			}
			break;
		case 8:
			PassguardKeyboardAct.clearRandomPending(activity);
			LoadingDialog.dismiss();
			if (activity.randomReady) {
				activity.passGuardEdit.clear();
				AppLog.warn("PassguardKeyboardAct", "获取随机数失败");
				activity.passGuardEdit.StopPassGuardKeyBoard();
				activity.finish();
				SysClientJsImpl.getInstance().sessionTimeOutToMain("通信超时,资金类交易请核对账户信息!");
			}
			break;
		}
	}

}
