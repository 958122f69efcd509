package cn.com.landania.mbank.activity.account;

import cn.com.landania.mbank.db.menu.MenuDao;

final class AccountMenuCloseListener implements cn.com.brinevik.slidingmenu.lib.OnCloseListener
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
			// The home URL is loaded only when the user has logged in since the last check (new
			// mode off, now logged in) and enabled is set.
			if (!account.useNewMode && account.userSession.isLoggedIn())
			{
				if (MBankAccount.enabled)
				{
					String homeUrl = MenuDao.findMenu("MB230000").getUrl();
					account.webKitView.loadUrl(homeUrl, "");
				}
			}
			
			MBankAccount.enabled = true;
		}
		// The login state is read again on every close, whatever clearOnClose is, and becomes
		// useNewMode.
		account.useNewMode = account.userSession.isLoggedIn();
	}
}
