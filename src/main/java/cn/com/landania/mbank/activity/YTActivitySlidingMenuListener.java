package cn.com.landania.mbank.activity;

import cn.com.brinevik.slidingmenu.lib.OnSecondaryOpenListener;

/**
 * 侧滑菜单监听器
 */
final class YTActivitySlidingMenuListener implements OnSecondaryOpenListener{

	final YTActivity activity;
	
	YTActivitySlidingMenuListener(YTActivity activity){
		this.activity = activity;
	}

	/**
	 * Hides the keyboard when the right menu starts to open (postDelayedAction).
	 */
	@Override
	public final void onSecondaryOpen(){
		activity.postDelayedAction();
	}
}
