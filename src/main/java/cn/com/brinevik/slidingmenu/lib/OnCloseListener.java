package cn.com.brinevik.slidingmenu.lib;

/**
 * 侧滑菜单关闭监听: 菜单收起、内容重新完整显示后回调 (SlidingMenu.addListener / setOnCloseListener).
 */
public interface OnCloseListener {
	void onClose();
}
