/*
 * Called from WheelView with the index already stored as its current item.
 */
package cn.com.landania.mbank.widget;

/**
 * 滚轮当前项改变的监听：WheelView 的当前项每变一次就以新的当前项下标调用 onChanged。
 */
public interface OnWheelChangedListener {

	void onChanged(int newIndex);
}
