/*
 * Holds one Calendar as its state and shows its year, month and day in three columns. A click
 * moves one field by one on a trial copy, and the copy is kept only if it stays within the
 * optional bounds. The bound setters and setCalendar instead pull the held date back into range.
 * Only accepted clicks notify the listener.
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
import java.util.Date;

/**
 * 日期选择器：年、月、日三列，每列上面“+”、中间显示数值、下面“-”。按钮把日期按该字段加减一（满了进到
 * 上一级），结果超出 setMinDate 与 setMaxDate 时不动；日期改变后通知 OnDateChangedListener。
 */
public class CustomDatePicker extends LinearLayout implements View.OnClickListener {

	/**
	 * Set before the constructor body runs, so the updateView call at the end of the constructor
	 * already has a date.
	 */
	private Calendar calendar = Calendar.getInstance();

	/**
	 * Null means no lower bound; both bounds are inclusive and are compared as full instants, time
	 * of day included.
	 */
	private Date minDate;

	private Date maxDate;

	private OnDateChangedListener onDateChangedListener;

	private Button yearPlus, yearMinus, monthPlus, monthMinus, datePlus, dateMinus;

	private TextView yearDisplay, monthDisplay, dateDisplay;

	public CustomDatePicker(Context context) {
		this(context, null);
	}

	public CustomDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		yearPlus = newButton(context, "+");
		yearDisplay = newDisplay(context);
		yearMinus = newButton(context, "-");
		addColumn(context, yearPlus, yearDisplay, yearMinus);
		monthPlus = newButton(context, "+");
		monthDisplay = newDisplay(context);
		monthMinus = newButton(context, "-");
		addColumn(context, monthPlus, monthDisplay, monthMinus);
		datePlus = newButton(context, "+");
		dateDisplay = newDisplay(context);
		dateMinus = newButton(context, "-");
		addColumn(context, datePlus, dateDisplay, dateMinus);
		updateView();
	}

	private Button newButton(Context context, String text) {
		Button button = new Button(context);
		button.setText(text);
		button.setOnClickListener(this);
		return button;
	}

	private TextView newDisplay(Context context) {
		TextView display = new TextView(context);
		display.setGravity(Gravity.CENTER);
		display.setTextSize(18);
		return display;
	}

	private void addColumn(Context context, View plus, View display, View minus) {
		LinearLayout column = new LinearLayout(context);
		column.setOrientation(VERTICAL);
		column.setGravity(Gravity.CENTER_HORIZONTAL);
		column.addView(plus);
		column.addView(display);
		column.addView(minus);
		addView(column);
	}

	public void setOnDateChangedListener(OnDateChangedListener listener) {
		onDateChangedListener = listener;
	}

	public void setMinDate(Date minDate) {
		this.minDate = minDate;
		keepInRange();
	}

	public void setMaxDate(Date maxDate) {
		this.maxDate = maxDate;
		keepInRange();
	}

	/** 显示日历的日期（选择器自留一份，超出范围时调到最近的边界） */
	public void setCalendar(Calendar calendar) {
		this.calendar = (Calendar) calendar.clone();
		keepInRange();
	}

	/**
	 * Returns the held instance itself, so changes made through it reach the picker without a
	 * range check or a refresh of the text.
	 */
	public Calendar getCalendar() {
		return calendar;
	}

	private boolean inRange(Date date) {
		return (minDate == null || !date.before(minDate)) && (maxDate == null || !date.after(maxDate));
	}

	private void keepInRange() {
		// Clamping copies the whole bound instant: with minDate 10 March 12:00 and the date 1
		// March, the calendar becomes 10 March 12:00.
		if (minDate != null && calendar.getTime().before(minDate)) {
			calendar.setTime(minDate);
		} else if (maxDate != null && calendar.getTime().after(maxDate)) {
			calendar.setTime(maxDate);
		}
		updateView();
	}

	@Override
	public void onClick(View v) {
		int field;
		int amount;
		if (v == yearPlus || v == yearMinus) {
			field = Calendar.YEAR;
			amount = v == yearPlus ? 1 : -1;
		} else if (v == monthPlus || v == monthMinus) {
			field = Calendar.MONTH;
			amount = v == monthPlus ? 1 : -1;
		} else {
			field = Calendar.DAY_OF_MONTH;
			amount = v == datePlus ? 1 : -1;
		}
		// Works on a copy so that a rejected step leaves the held date untouched.
		Calendar next = (Calendar) calendar.clone();
		// add carries into larger fields and clamps the day: 31 January plus one day is 1
		// February, and 31 January plus one month is the last day of February.
		next.add(field, amount);
		if (!inRange(next.getTime())) {
			return;
		}
		calendar = next;
		updateView();
		if (onDateChangedListener != null) {
			onDateChangedListener.onDateChanged(calendar);
		}
	}

	private void updateView() {
		yearDisplay.setText(calendar.get(Calendar.YEAR) + "年");
		// MONTH is zero-based, so January (0) shows as 1月.
		monthDisplay.setText((calendar.get(Calendar.MONTH) + 1) + "月");
		dateDisplay.setText(calendar.get(Calendar.DAY_OF_MONTH) + "日");
	}
}
