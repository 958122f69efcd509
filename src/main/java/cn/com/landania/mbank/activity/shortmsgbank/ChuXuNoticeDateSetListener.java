/*
 * Checks a newly picked start date against the end date currently shown on the owner's activity. A
 * start date after the end date is refused with a message. Otherwise the start fields and label
 * are stored, and if the end lies 90 days or more past the start, the end is pulled in to start
 * plus 90 days.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.util.StringUtil;

import java.util.Date;

/**
 * 日期选择器上的"确定"按钮OnDateSetListener: sets the start date of AccountDetailSearchActivity
 * (opened by AccountDetailDateClickListener) and caps the range at 90 days.
 */
final class ChuXuNoticeDateSetListener implements DatePickerDialog.OnDateSetListener {
    final AccountDetailDateClickListener owner;

    ChuXuNoticeDateSetListener(AccountDetailDateClickListener owner) {
        this.owner = owner;
    }

    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        String dateNow = StringUtil.formatDate(year, monthOfYear, dayOfMonth);
        // java.util.Date counts years from 1900 and months from 0, the same as the picker's
        // monthOfYear, so only the year needs shifting.
        String oneEndDate = StringUtil.formatDateAfterDays(new Date(year - 1900, monthOfYear, dayOfMonth), 90);
        AppLog.debug(owner.activity.logTag, "设置后的日期Date:" + monthOfYear);
        // Dates are compared as formatted strings, so the order is correct only while StringUtil's
        // format sorts the same way the dates do.
        if (dateNow.compareTo(owner.activity.endDateView.getText().toString()) > 0) {
            DialogUtil.showMessage(owner.activity.context, "起始日期不能大于截止日期");
        } else {
            if (oneEndDate.compareTo(owner.activity.endDateView.getText().toString()) <= 0) {
                owner.activity.endDateView.setText(oneEndDate);
                owner.activity.endDate = oneEndDate;
            }
            owner.activity.beginYear = year;
            owner.activity.beginMonth = monthOfYear;
            owner.activity.beginDay = dayOfMonth;
            owner.activity.startDate = StringUtil.formatDateKey(owner.activity.beginYear, owner.activity.beginMonth, owner.activity.beginDay);
            owner.activity.startDateView.setText(dateNow);
        }
    }
}
