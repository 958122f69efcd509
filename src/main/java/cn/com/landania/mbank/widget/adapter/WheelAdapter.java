/*
 * Wheel adapter over a fixed string array: the count is the array length, and indexes must lie
 * within it.
 */
package cn.com.landania.mbank.widget.adapter;

import android.content.Context;

/**
 * 列出一组字符串的滚轮适配器，条目为新建的 TextView。
 */
public class WheelAdapter extends ArrayWheelAdapter {

	private String[] items;

	public WheelAdapter(Context context, String[] items) {
		super(context, NO_RESOURCE);
		this.items = items;
	}

	@Override
	public int getItemCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return items[index];
	}
}
