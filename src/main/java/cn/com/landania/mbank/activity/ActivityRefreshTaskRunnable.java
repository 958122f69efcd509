/*
 * Runnable that, when run, calls toggleSlideMenu on the activity passed in, and keeps no state
 * beyond that reference.
 */
package cn.com.landania.mbank.activity;

/**
 * Activity刷新Runnable
 */
final class ActivityRefreshTaskRunnable implements Runnable
{

	/**外部类对象引用*/
	final YTActivity activity;

	ActivityRefreshTaskRunnable(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		// 需要登录：打开右侧登录菜单
		this.activity.toggleSlideMenu();
	}
}
