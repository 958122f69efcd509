package cn.com.brinevik.mbank.config;

final class RefreshRunnable implements Runnable
{
	final ActionDispatcher owner;
	
	RefreshRunnable(ActionDispatcher paramActionDispatcher)
	{
		owner = paramActionDispatcher;
	}
	
	public final void run()
	{
		owner.activity.toLogin();
	}
}
