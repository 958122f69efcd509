package cn.com.landania.mbank.activity.account;

import cn.com.landania.mbank.db.menu.MenuDao;

final class AccountMenuCloseListener implements cn.com.brinevik.slidingmenu.lib.h
{
	final MBankAccount account;
	
	final boolean clearOnClose;
	
	AccountMenuCloseListener(MBankAccount mbanka, boolean clearOnClose)
	{
		this.account = mbanka;
		this.clearOnClose = clearOnClose;
	}
	
	@Override
	public final void onClose()
	{
		if (clearOnClose)
		{
			// The home URL is loaded only when the session data clears, the new mode is off and
			// enabled is set.
			if (!account.useNewMode && account.userSession.clearSessionData())
			{
				if (MBankAccount.enabled)
				{
					String homeUrl = MenuDao.findMenu("MB230000").getUrl();
					account.webKitView.loadUrl(homeUrl, "");
				}
			}
			
			MBankAccount.enabled = true;
		}
		// clearSessionData runs again on every close, whatever clearOnClose is. Its result becomes
		// useNewMode.
		account.useNewMode = account.userSession.clearSessionData();
	}
}
