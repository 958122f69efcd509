/*
 * Receives the picker's own held Calendar after each accepted button step.
 */
package cn.com.brinevik.mbank.widget;

import java.util.Calendar;

/**
 * CustomDatePicker 的日期改变监听：用户把日期调到另一天时，以选择器的日历调用 onDateChanged。
 */
public interface OnDateChangedListener {

	void onDateChanged(Calendar calendar);
}
