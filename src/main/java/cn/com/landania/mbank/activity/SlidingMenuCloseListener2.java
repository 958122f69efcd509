/*
 * Sliding menu close listener that clears the activity's overlays, then marks the menu as closed
 * through menuState.
 */
package cn.com.landania.mbank.activity;

import cn.com.brinevik.slidingmenu.lib.OnCloseListener;

/**
 * 侧滑菜单关闭监听器
 */
final class SlidingMenuCloseListener2 implements OnCloseListener
{

	/**外部类对象引用*/
	final YTActivity activity;

	SlidingMenuCloseListener2(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onClose()
	{
		activity.clearOverlays();
		// 菜单状态：0 已收起，与 SlidingMenuStateListener 相对
		activity.menuState = 0;
	}
	
}
