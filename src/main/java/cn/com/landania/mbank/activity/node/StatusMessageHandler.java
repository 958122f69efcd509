/*
 * Reacts to two status codes: 1 sets loading true and opens the area search, and 2 sets it false
 * and shows the default network error. LoadingDialog is dismissed after every message, unknown
 * codes included.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.cache.LoadingDialog;
import cn.com.brinevik.mbank.util.DialogUtil;

import cn.com.landania.mbank.R;
final class StatusMessageHandler extends Handler
{
	final NodeServiceActivity	activity;

	StatusMessageHandler(NodeServiceActivity nodeServiceActivity)
	{
		activity = nodeServiceActivity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
				activity.loading = true;
				activity.openAreaSearch();
				break;
			case 2:
				activity.loading = false;
				DialogUtil.showMessage(activity.context, activity.context.getResources().getString(R.string.neterror_default_net_error));
				break;
			default:
				break;
		}
		LoadingDialog.dismiss();
	}
}
