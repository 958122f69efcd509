/*
 * Sliding menu open listener that asks the left menu fragment to force a refresh;
 * SlidingMenuStateListener sets the flag back to false in onOpened.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.example.slidingmenu.LeftMenuFragment;
import cn.com.brinevik.slidingmenu.lib.OnOpenListener;

/**
 * 侧滑菜单状态监听器
 */
final class SlidingMenuOpenListener implements OnOpenListener
{

	/**外部类对象引用*/
	final YTActivity activity;

	SlidingMenuOpenListener(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onOpen()
	{
		LeftMenuFragment.setForceRefresh(true);
	}
}
