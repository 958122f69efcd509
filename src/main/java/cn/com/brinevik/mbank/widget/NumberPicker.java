/*
 * Steps an index through displayedValues between start and end inclusive and shows the text at
 * that index; the buttons wrap around at either end. setRange must run before a click or
 * getCurrent, because only setRange assigns displayedValues and the constructor shows nothing.
 */
package cn.com.brinevik.mbank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 数字选择器：上面“+”，中间显示当前项，下面“-”。setRange 给出下标范围和各下标显示的文字，按钮在范围内
 * 循环加减下标；getCurrent 返回当前显示的文字。
 */
public class NumberPicker extends LinearLayout implements View.OnClickListener {

	private Button incrementButton;

	private Button decrementButton;

	private TextView display;

	private int start;

	private int end;

	private int current;

	private String[] displayedValues;

	public NumberPicker(Context context) {
		this(context, null);
	}

	public NumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		incrementButton = new Button(context);
		incrementButton.setText("+");
		incrementButton.setOnClickListener(this);
		display = new TextView(context);
		display.setGravity(Gravity.CENTER);
		display.setTextSize(18);
		decrementButton = new Button(context);
		decrementButton.setText("-");
		decrementButton.setOnClickListener(this);
		addView(incrementButton);
		addView(display);
		addView(decrementButton);
	}

	/**
	 * start、end 为 displayedValues 元素的下标，当前项回到 start。
	 */
	public void setRange(int start, int end, String[] displayedValues) {
		// end must be a valid index of displayedValues, since both updateView and getCurrent index
		// the array directly.
		this.start = start;
		this.end = end;
		this.displayedValues = displayedValues;
		current = start;
		updateView();
	}

	/**
	 * 选定下标 current；不在范围内时不动。
	 */
	public void setCurrent(int current) {
		// An out-of-range index is dropped silently, keeping the previous selection and text.
		if (current < start || current > end) {
			return;
		}
		this.current = current;
		updateView();
	}

	/** 当前显示的文字 */
	public String getCurrent() {
		return displayedValues[current];
	}

	@Override
	public void onClick(View v) {
		if (v == incrementButton) {
			// Wraps: with start 0 and end 2, plus at 2 goes to 0 and minus at 0 goes to 2.
			current = current < end ? current + 1 : start;
		} else if (v == decrementButton) {
			current = current > start ? current - 1 : end;
		}
		updateView();
	}

	private void updateView() {
		display.setText(displayedValues[current]);
	}
}
