/*
 * Keeps a single hour between minHour and maxHour (0 and 23 by default). The setters clamp it into
 * that range, and the buttons step it by one and stop at either end instead of wrapping. No
 * listener is told of changes; callers read getHour.
 */
package cn.com.brinevik.mbank.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 整点选择器：上面“+”，中间显示“时:00”，下面“-”。小时限制在 setMinHour 与 setMaxHour 之间，按钮在
 * 这个范围内加减一小时。
 */
public class CustomTimePicker extends LinearLayout implements View.OnClickListener {

	private Button plusButton;

	private Button minusButton;

	private TextView hourDisplay;

	private int minHour = 0;

	private int maxHour = 23;

	private int hour = 0;

	public CustomTimePicker(Context context) {
		this(context, null);
	}

	public CustomTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER_HORIZONTAL);
		plusButton = new Button(context);
		plusButton.setText("+");
		plusButton.setOnClickListener(this);
		hourDisplay = new TextView(context);
		hourDisplay.setGravity(Gravity.CENTER);
		hourDisplay.setTextSize(18);
		minusButton = new Button(context);
		minusButton.setText("-");
		minusButton.setOnClickListener(this);
		addView(plusButton);
		addView(hourDisplay);
		addView(minusButton);
		updateView();
	}

	/** 最早可选的小时；当前小时早于它时调到它 */
	public void setMinHour(int minHour) {
		this.minHour = minHour;
		// Only raises the hour: hour 5 with setMinHour(8) becomes 8, while hour 12 stays 12.
		if (hour < minHour) {
			hour = minHour;
		}
		updateView();
	}

	/** 最晚可选的小时；当前小时晚于它时调到它 */
	public void setMaxHour(int maxHour) {
		this.maxHour = maxHour;
		if (hour > maxHour) {
			hour = maxHour;
		}
		updateView();
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		// min is applied before max, so setHour(30) gives 23 in the default range, and if minHour
		// exceeded maxHour the result would be minHour.
		this.hour = Math.max(minHour, Math.min(maxHour, hour));
		updateView();
	}

	/** 取日历的小时（限制在可选范围内） */
	public void setCalendar(Calendar calendar) {
		// Only HOUR_OF_DAY (0 to 23) is read; minutes are dropped.
		hour = Math.max(minHour, Math.min(maxHour, calendar.get(Calendar.HOUR_OF_DAY)));
		updateView();
	}

	@Override
	public void onClick(View v) {
		if (v == plusButton && hour < maxHour) {
			hour++;
		} else if (v == minusButton && hour > minHour) {
			hour--;
		}
		updateView();
	}

	private void updateView() {
		// No zero padding: hour 9 shows as 9:00.
		hourDisplay.setText(hour + ":00");
	}
}
