package cn.com.landania.mbank.activity;

import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.model.DayItem;
import cn.com.landania.mbank.model.HourItem;
import cn.com.landania.mbank.model.MonthItem;
import cn.com.landania.mbank.model.YearItem;
import cn.com.landania.mbank.widget.WheelView;

import java.util.List;

/**
 * Picks the chosen year, month, day and hour by walking the nested date tree with each wheel's
 * index, then passes them to the strip in a Bundle.
 */
final class DateConfirmClickListener implements View.OnClickListener {

	final DataStrip strip;
	final WheelView yearWheel;
	final WheelView monthWheel;
	final WheelView dayWheel;
	final WheelView hoursWheel;

	DateConfirmClickListener(DataStrip datastrip, WheelView wheelview,
			WheelView wheelview1, WheelView wheelview2, WheelView wheelview3) {
		strip = datastrip;
		yearWheel = wheelview;
		monthWheel = wheelview1;
		dayWheel = wheelview2;
		hoursWheel = wheelview3;
	}

	@Override
	public final void onClick(View view) {
		YearItem yearitem = (YearItem) strip.dateData.getItems().get(yearWheel.getCurrentItem());
		String s = yearitem.getName();
		List list = yearitem.getChildren();
		// Each index is looked up in the child list of the item chosen above it. A wheel not
		// reloaded for its current parent can make get() go out of range.
		MonthItem monthitem = (MonthItem) list.get(monthWheel.getCurrentItem());
		String s1 = monthitem.getName();
		DayItem dayitem = (DayItem) monthitem.getChildren().get(dayWheel.getCurrentItem());
		String s2 = dayitem.getName();
		HourItem houritem = (HourItem) dayitem.getChildren().get(hoursWheel.getCurrentItem());
		String s3 = houritem.getName();
		Bundle bundle = new Bundle();
		bundle.putString("year", s);
		bundle.putString("month", s1);
		bundle.putString("day", s2);
		bundle.putString("hours", s3);
		DataStrip.confirm(strip, bundle);
	}
}
