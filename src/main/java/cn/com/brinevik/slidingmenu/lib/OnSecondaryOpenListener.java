/*
 * Called by SlidingMenu when the secondary menu begins opening, before it moves.
 */
package cn.com.brinevik.slidingmenu.lib;

/**
 * 次菜单(右菜单)开始打开时的回调 (SlidingMenu.addListener / setOnOpenListener).
 */
public interface OnSecondaryOpenListener {
	void onSecondaryOpen();
}
