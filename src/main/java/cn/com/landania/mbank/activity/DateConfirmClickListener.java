/*
 * On confirm, walks the strip's year, month, day and hour tree by each wheel's current index. It
 * then passes the four selected names in a Bundle to DataStrip.confirm.
 */
package cn.com.landania.mbank.activity;

import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.model.DayItem;
import cn.com.landania.mbank.model.HourItem;
import cn.com.landania.mbank.model.MonthItem;
import cn.com.landania.mbank.model.YearItem;
import cn.com.landania.mbank.widget.WheelView;

import java.util.List;

final class DateConfirmClickListener implements View.OnClickListener {

	final DataStrip strip;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;
	final WheelView hoursWheel;

	DateConfirmClickListener(DataStrip strip, WheelView yearWheel,
			WheelView monthWheel, WheelView dayWheel, WheelView hoursWheel) {
		this.strip = strip;
		this.yearWheel = yearWheel;
		this.monthWheel = monthWheel;
		this.dayWheel = dayWheel;
		this.hoursWheel = hoursWheel;
	}

	@Override
	public final void onClick(View view) {
		// Each level is looked up among the children of the selection above it. The month, day and
		// hour wheels must therefore hold lists built from those same children, or a stale index
		// throws IndexOutOfBoundsException.
		YearItem yearitem = (YearItem) strip.dateData.getItems().get(yearWheel.getCurrentItem());
		String year = yearitem.getName();
		List list = yearitem.getChildren();
		MonthItem monthitem = (MonthItem) list.get(monthWheel.getCurrentItem());
		String month = monthitem.getName();
		DayItem dayitem = (DayItem) monthitem.getChildren().get(dayWheel.getCurrentItem());
		String day = dayitem.getName();
		HourItem houritem = (HourItem) dayitem.getChildren().get(hoursWheel.getCurrentItem());
		String hour = houritem.getName();
		// The keys are year, month, day and hours, and the values are the items' name strings as
		// stored, not parsed numbers.
		Bundle bundle = new Bundle();
		bundle.putString("year", year);
		bundle.putString("month", month);
		bundle.putString("day", day);
		bundle.putString("hours", hour);
		DataStrip.confirm(strip, bundle);
	}
}
