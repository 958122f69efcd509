package cn.com.brinevik.mbank.config;

import android.content.Context;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.model.BaseData;
import cn.com.brinevik.mbank.bean.UserSession;

public final class ActionDispatcher
{
	
	private Context context;
	
	YTActivity activity;
	
	public final void handleAction(YTActivity paramYTActivity, BaseData paramBaseData)
	{
		if (paramBaseData != null) { paramBaseData.actionKey = "action_url_str_qrcode"; }
		if ((paramYTActivity == null) || (paramBaseData == null) || (paramBaseData.url == null)) { return; }
		activity = paramYTActivity;
		context = paramYTActivity.getApplicationContext();
		UserSession localUserSession = UserSession.getInstance();
		localUserSession.setCurrentAction(paramBaseData);
		if ((paramBaseData.needLogin) && (!localUserSession.isLogin()))
		{
			localUserSession.setPendingAction(paramBaseData.actionKey);
			paramYTActivity.runOnUiThread(new RefreshRunnable(this));
			return;
		}
		else if (paramBaseData.needReq)
		{
			new MarketingUrlTask(this, (byte) 0).execute(new BaseData[] { paramBaseData });
			return;
		}
		else
		{
			new JumpUtil().handleAction(paramYTActivity, paramBaseData);
			return;
		}
	}
	
}
