/*
 * Runs when the sliding menu has finished opening: it clears the left fragment's force-refresh
 * flag, then handles whichever side is showing. The main menu runs the activity's delayed action
 * and sets menuState to 1. The secondary menu refreshes the right fragment and, on the main view,
 * checks for new messages. The main view's banner is hidden in every case.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.example.slidingmenu.LeftMenuFragment;
import cn.com.brinevik.slidingmenu.lib.OnOpenedListener;

/**
 * 侧滑菜单状态监听器
 */
final class SlidingMenuStateListener implements OnOpenedListener
{

	/**外部类对象引用*/
	final YTActivity activity;

	SlidingMenuStateListener(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onOpened()
	{
		LeftMenuFragment.setForceRefresh(false);
		if (activity.slidingMenu.isMenuShowing())
		{
			activity.postDelayedAction();
			// 菜单状态：1 已打开
			activity.menuState = 1;
		}
		else if (activity.slidingMenu.isSecondaryMenuShowing())
		{
			activity.rightFragment.refresh();
			if (activity.currentActivity instanceof MBankMainView)
			{
				MBankMainView mbankMainView = (MBankMainView) activity.currentActivity;
				mbankMainView.checkNewMessages();
			}
		}
		if (activity.currentActivity instanceof MBankMainView)
		{
			MBankMainView mbankMain = (MBankMainView) activity.currentActivity;
			mbankMain.hideBanner();
		}
	}
}
