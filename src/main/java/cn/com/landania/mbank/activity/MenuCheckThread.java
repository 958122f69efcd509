/*
 * Background thread that clears a menu's badge. When the notice status is 1, it sets the stored
 * badge status to 0; if a row changed and a completion callback is set, it sends message 10 to
 * refreshHandler. The constructor stores the callback on the shared activity, replacing any
 * earlier one.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.db.menu.MenuBean;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.brinevik.mbank.callback.CompletionCallback;
import cn.com.brinevik.mbank.util.StringUtil;

/**
 * 菜单检查线程
 */
final class MenuCheckThread extends Thread
{

	/**外部类对象引用*/
	final YTActivity activity;
	/**MenuBean对象*/
	private MenuBean menuBean;

	public MenuCheckThread(YTActivity activity, MenuBean menuBean
			, CompletionCallback callback)
	{
		super();
		this.activity = activity;
		this.menuBean = menuBean;
		this.activity.completionCallback = callback;
	}

	@Override
	public final void run()
	{
		String noticeStatus = menuBean.getNoticeStatus();
		if (StringUtil.isNotEmpty(noticeStatus))
		{
			if (noticeStatus.equals("1"))
			{
				final int row = MenuDao
						.updateBadgeStatus(menuBean.getMenuId(), "0");
				if (row > 0)
				{
					if (this.activity.completionCallback != null)
					{
						this.activity.refreshHandler.sendEmptyMessage(10);
					}
				}
			}
		}
	}
	
}
