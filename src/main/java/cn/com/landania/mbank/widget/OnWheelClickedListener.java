package cn.com.landania.mbank.widget;

/**
 * 滚轮条目点击的监听：轻点 WheelView 上的某一项时，以该项的下标调用 onItemClicked。
 */
public interface OnWheelClickedListener {

	void onItemClicked(WheelView wheel, int index);
}
