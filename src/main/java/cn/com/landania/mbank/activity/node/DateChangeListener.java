/*
 * Narrows the hour picker of the reservation screen each time the picked date changes. On every
 * change the picked date is formatted as yyyy-MM-dd and compared with dateText. The picker's
 * lowest and highest hour are then set from the screen's minHour and maxHour, or from dayOffset.
 */
package cn.com.landania.mbank.activity.node;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.widget.OnDateChangedListener;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期改变侦听器
 */
final class DateChangeListener implements
		OnDateChangedListener {

	final int dayOffset;

	/**
	 * 用于比较的日期（yyyy-MM-dd）
	 */
	final String dateText;

	final NodeReserveActivity activity;

	/**
	 * 构造方法
	 * 
	 * @param dateText
	 *            用于比较的日期
	 */
	DateChangeListener(NodeReserveActivity activity, String dateText, int dayOffset) {
		this.activity = activity;
		this.dateText = dateText;
		this.dayOffset = dayOffset;
	}


	@Override
	public final void onDateChanged(Calendar calendar) {
		AppLog.debug(activity.logTag, "onDateChanged cpt_func_ " + "日期改变啦!!");
		// 获得userdate
		Date date = calendar.getTime();
		// 获得当前选择的时间
		int currentHour = activity.timePicker.getHour();
		// 获得选择的日期
		CharSequence newDate = activity.dateFormat.format(
				"yyyy-MM-dd", date);

		// This is a plain string comparison, so dateText must be in the same yyyy-MM-dd form or
		// every date counts as a different day.
		if (newDate.toString().equals(dateText)) {// 同一天

			// On the comparison day, dayOffset picks the rule: 7 or less, and above 14, keep
			// minHour, while 8 to 14 raise the floor to dayOffset + 2. For example, 10 gives a
			// lowest hour of 12.
			if (dayOffset <= 7) {
				// 设置最小时间
				activity.timePicker
						.setMinHour(activity.minHour);
				// 最大时间
				activity.timePicker
						.setMaxHour(activity.maxHour - 1);// 除去最后的结束时间。

			} else if (dayOffset <= 14) {
				// 保证当前设置的时间不小于最小时间
				if (currentHour < dayOffset + 2) {
					// The current hour is raised before the new floor is set, so a picked 9
					// becomes 12 when dayOffset is 10.
					activity.timePicker
							.setHour(dayOffset + 2);

				}
				// 最小时间
				activity.timePicker
						.setMinHour(dayOffset + 2);
				// 最大时间
				activity.timePicker
						.setMaxHour(activity.maxHour - 1);
			} else {
				activity.timePicker
						.setMinHour(activity.minHour);
				// 最大时间
				activity.timePicker
						.setMaxHour(activity.maxHour - 1);
			}
		} else {
			// 不是同一天
			AppLog.debug(activity.logTag, "onDateChanged cpt_func_ "
					+ "date不同");
			activity.timePicker
					.setMinHour(activity.minHour);
			// 最大时间
			activity.timePicker
					.setMaxHour(activity.maxHour - 1);
		}// end 日期
	}
}
