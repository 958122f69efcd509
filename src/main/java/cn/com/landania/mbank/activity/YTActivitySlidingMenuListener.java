package cn.com.landania.mbank.activity;

import cn.com.brinevik.slidingmenu.lib.k;

/**
 * 侧滑菜单监听器
 */
final class YTActivitySlidingMenuListener implements k{

	final YTActivity activity;
	
	YTActivitySlidingMenuListener(YTActivity activity){
		this.activity = activity;
	}

	/**
	 * Forwards the callback to the activity's slidingMenuOpen.
	 */
	@Override
	public final void a(){
		activity.slidingMenuOpen();
	}
}
