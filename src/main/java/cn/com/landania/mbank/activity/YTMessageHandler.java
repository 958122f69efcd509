/*
 * Handler on a given looper that turns message codes from the background workers into UI actions.
 * Code 1 dismisses loading and finishes add-menu, add-account and search activities. Code 2 shows
 * a communication timeout alert, 16 runs the session timeout check, 20 only dismisses loading, and
 * 21 dismisses loading and shows a server failure message. Other codes do nothing beyond the log
 * line.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.AppManager;
import cn.com.landania.mbank.addmenu.AddMenuActivity;
import cn.com.landania.mbank.addmenu.AddMyAccountActivity;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 消息处理器
 */
final class YTMessageHandler extends Handler
{

	/**外部类对象引用*/
	final YTActivity activity;

	YTMessageHandler(YTActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		// Logged for every message, whatever its code.
		AppLog.info(activity.logTag, "检查到网络没有...............");
		switch (msg.what)
		{
		case 1:
		{
			YTActivity.dismissLoading();
			if (this.activity instanceof AddMenuActivity
				|| this.activity instanceof AddMyAccountActivity
				|| this.activity instanceof SearchMenuActivity)
			{
				this.activity.finish();
			}
			break;
		}

		case 2:
		{
			this.activity.showAlertDialog(AppManager.getInstance().getActivity(),
					"通信超时，资金类交易请核对账户信息！");
			YTActivity.dismissLoading();
			break;
		}

		case 16:
		{
			this.activity.checkSessionTimeout();
			YTActivity.dismissLoading();
			break;
		}

		case 20:
		{
			YTActivity.dismissLoading();
			break;
		}

		case 21:
		{
			YTActivity.dismissLoading();
			DialogUtil.showMessage(AppManager.getInstance().getActivity(), "请求服务器失败!");
			break;
		}
		}
	}
	
}
