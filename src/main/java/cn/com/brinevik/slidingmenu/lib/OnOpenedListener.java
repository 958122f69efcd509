package cn.com.brinevik.slidingmenu.lib;

/**
 * 菜单已完全打开后的回调，主菜单或次菜单均触发；用 SlidingMenu.isMenuShowing() / isSecondaryMenuShowing() 区分是哪一个.
 */
public interface OnOpenedListener {
	void onOpened();
}
