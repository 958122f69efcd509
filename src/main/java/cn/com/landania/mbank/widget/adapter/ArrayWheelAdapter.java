/*
 * Base of the wheel adapters: subclasses give the count and the text, and getView builds or reuses
 * a TextView per item. WheelView calls getView with a null parent and keeps the views itself, so
 * an item layout's root must be a TextView, because getView casts it.
 */
package cn.com.landania.mbank.widget.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮适配器基类。子类给出条目数和每一项的文字；getView 把文字放进一个 TextView 交给 WheelView 显示。
 * 构造时给出条目布局（根为 TextView）时用它，给 0 时新建 TextView。
 */
public abstract class ArrayWheelAdapter {

	/** 不用条目布局 */
	protected static final int NO_RESOURCE = 0;

	/** 默认样式的文字大小（sp）与颜色 */
	private static final int DEFAULT_TEXT_SIZE = 18;
	private static final int DEFAULT_TEXT_COLOR = 0xFF333333;

	protected Context context;

	protected LayoutInflater inflater;

	/** 条目布局 */
	private int itemResource;

	/** 调过 initItemText 后，条目文字用默认样式 */
	private boolean defaultStyle = false;

	/**
	 * itemResource is a layout id, or NO_RESOURCE for a plain new TextView.
	 */
	protected ArrayWheelAdapter(Context context, int itemResource) {
		this.context = context;
		this.itemResource = itemResource;
		this.inflater = LayoutInflater.from(context);
	}

	/** 条目数 */
	public abstract int getItemCount();

	/** 第 index 项的文字 */
	protected abstract CharSequence getItemText(int index);

	/**
	 * 条目文字用默认样式：单行、居中、18sp、深灰。
	 */
	public void initItemText() {
		// Only sets a flag; each later getView applies the style, so views made earlier get it on
		// their next bind.
		defaultStyle = true;
	}

	/**
	 * 第 index 项的视图；convertView 不为 null 时重用它。
	 */
	public View getView(int index, View convertView, ViewGroup parent) {
		if (convertView == null) {
			if (itemResource == NO_RESOURCE) {
				convertView = new TextView(context);
			} else {
				// parent may be null, as WheelView passes it; attachToRoot is false either way.
				convertView = inflater.inflate(itemResource, parent, false);
			}
			// 条目不放进 ViewGroup，布局参数在这里给（TextView 重设文字时要读它）
			convertView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		// Throws ClassCastException when the layout root is not a TextView.
		TextView textView = (TextView) convertView;
		// Applied on every bind, not only on creation; without initItemText, the layout's or the
		// TextView's own style stays.
		if (defaultStyle) {
			textView.setMaxLines(1);
			textView.setGravity(Gravity.CENTER);
			// The one-argument setTextSize takes sp.
			textView.setTextSize(DEFAULT_TEXT_SIZE);
			textView.setTextColor(DEFAULT_TEXT_COLOR);
		}
		textView.setText(getItemText(index));
		return convertView;
	}
}
