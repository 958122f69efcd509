/*
 * Sends the dispatcher's stored activity to its login screen; it is posted to the UI thread.
 */
package cn.com.brinevik.mbank.config;

final class RefreshRunnable implements Runnable
{
	final ActionDispatcher owner;
	
	RefreshRunnable(ActionDispatcher dispatcher)
	{
		owner = dispatcher;
	}
	
	public final void run()
	{
		owner.activity.toLogin();
	}
}
