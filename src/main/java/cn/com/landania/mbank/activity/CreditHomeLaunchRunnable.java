/*
 * Starts the home-action activity for the credit card page on the main thread. load_url points at
 * the cradit_CommonUrl entry stored by CreditUrlLoadThread, the title is hidden and the transition
 * animation is turned off.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * 信用卡首页加载线程
 */
final class CreditHomeLaunchRunnable implements Runnable
{

	/**外部类引用*/
	final CreditUrlLoadThread creditThread;

	CreditHomeLaunchRunnable(CreditUrlLoadThread creditThread)
	{
		super();
		this.creditThread = creditThread;
	}

	@Override
	public final void run()
	{
		Bundle b = new Bundle();
		b.putString("action_url", null);
		b.putString("load_url", "cradit_CommonUrl");
		b.putBoolean("isNotShowTitle", true);
		Intent i = new Intent();
		i.putExtras(b);
		i.setAction("cn.com.landania.mbank.xw.action.home");
		creditThread.activity.startActivity(i);
		creditThread.activity.overridePendingTransition(0, 0);
	}
}
