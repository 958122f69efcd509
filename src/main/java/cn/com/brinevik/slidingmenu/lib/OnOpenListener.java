/*
 * Called by SlidingMenu when the main menu begins opening, before it moves.
 */
package cn.com.brinevik.slidingmenu.lib;

/**
 * 主菜单(左菜单)开始打开时的回调 (SlidingMenu.addListener).
 */
public interface OnOpenListener {
	void onOpen();
}
