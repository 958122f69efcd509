/*
 * The single close callback SlidingMenu runs first, before its other close listeners.
 */
package cn.com.brinevik.slidingmenu.lib;

/**
 * 侧滑菜单关闭监听，由 SlidingMenu.setOnSlidingMenuCloseListener 设置，菜单收起后回调.
 */
public interface OnSlidingMenuCloseListener {
	void onClose();
}
