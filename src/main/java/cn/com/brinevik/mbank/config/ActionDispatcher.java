/*
 * Routes one menu or page request. It records the request in the user session, then does one of
 * three things: sends a user who is not logged in to login, fetches a target URL in the
 * background, or jumps directly. The caller activity is kept in a field so the login runnable and
 * the background task can reach it later.
 */
package cn.com.brinevik.mbank.config;

import android.content.Context;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.model.BaseData;
import cn.com.brinevik.mbank.bean.UserSession;

public final class ActionDispatcher
{
	
	private Context context;
	
	YTActivity activity;
	
	public final void handleAction(YTActivity caller, BaseData data)
	{
		// Every non-null request gets this action key before the checks, so the pending-login key
		// and the key used by the background task are this value.
		if (data != null) { data.actionKey = "action_url_str_qrcode"; }
		if ((caller == null) || (data == null) || (data.url == null)) { return; }
		activity = caller;
		context = caller.getApplicationContext();
		UserSession session = UserSession.getInstance();
		session.setCurrentAction(data);
		// The login check comes first, so a request that needs both login and a fetch goes to
		// login and is not fetched on this call.
		if ((data.needLogin) && (!session.isLogin()))
		{
			session.setPendingAction(data.actionKey);
			caller.runOnUiThread(new RefreshRunnable(this));
			return;
		}
		else if (data.needReq)
		{
			new MarketingUrlTask(this, (byte) 0).execute(new BaseData[] { data });
			return;
		}
		else
		{
			new JumpUtil().handleAction(caller, data);
			return;
		}
	}
	
}
