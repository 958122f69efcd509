/*
 * Runnable wrapper that calls home.checkUpdateDisclaimer when run, so the check can be posted or
 * scheduled.
 */
package cn.com.landania.mbank.activity.account;

final class HomeRefreshTask implements Runnable
{
	final MBankHome home;
	
	HomeRefreshTask(MBankHome home)
	{
		this.home = home;
	}
	
	@Override
	public final void run()
	{
		home.checkUpdateDisclaimer();
	}
}
