package cn.com.landania.mbank.activity;

/**
 * Activity刷新Runnable
 */
final class ActivityRefreshRunnable implements Runnable
{

	/**外部类对象引用*/
	final YTActivity activity;

	ActivityRefreshRunnable(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// Runs refreshState() on whichever thread executes this runnable.
		this.activity.refreshState();
	}
}
