/*
 * WheelView's scrolling flag makes each of these fire once per scroll.
 */
package cn.com.landania.mbank.widget;

/**
 * 滚轮滚动的监听：手指拖动或惯性滚动开始时调用 onScrollingStarted，滚轮停稳（对齐到某一项）后调用
 * onScrollingFinished。
 */
public interface OnWheelScrollListener {

	void onScrollingStarted();

	void onScrollingFinished();
}
