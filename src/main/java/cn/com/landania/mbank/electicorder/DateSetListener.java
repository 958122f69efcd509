/*
 * Receives the picked date and formats it with ClientVerifyCode.formatDate. It accepts the date
 * only when it lies between minDate and maxDate inclusive, then stores it in the activity and its
 * date text; otherwise it may show the allowed range.
 */
package cn.com.landania.mbank.electicorder;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 选择日期完后，显示对话框
 */
final class DateSetListener implements DatePickerDialog.OnDateSetListener {
	/*
	 * 获取外部参数
	 */
	final DatePickClickListener clickListener;
	DateSetListener(DatePickClickListener instance){
		this.clickListener = instance;
	}
	
            @Override
            public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                    //若选择的日期超出范围，则不能选择
                    String setDate = clickListener.activity.formatDate(year, monthOfYear, dayOfMonth);
                    // Logs the previously stored date, since the fields are updated only after
                    // this line.
                    AppLog.debug(clickListener.activity.tag, "设置后的日期Date:"+clickListener.activity.year+"-"+clickListener.activity.month+"-"+clickListener.activity.day+".showCount:"+clickListener.activity.showCount);
                    //若日期小于最大日期，以及大于最小日期
                    if (setDate.compareTo(clickListener.activity.maxDate) <= 0 && setDate.compareTo(clickListener.activity.minDate) >= 0) {
                            clickListener.activity.year = year;
                            clickListener.activity.month = monthOfYear;
                            clickListener.activity.day = dayOfMonth;
                            // 获取当前选择的日期
                            String date = clickListener.activity.formatDate(clickListener.activity.year, clickListener.activity.month, clickListener.activity.day);
                            clickListener.activity.dateText.setText(date);
                    } else {
                            // Post-increment: with showCount at 0 the message shows and the count
                            // becomes 1, so further bad picks in the same picker session stay
                            // silent.
                            if (clickListener.activity.showCount++ <= 0) {
                                    // 弹出提示
                                    DialogUtil.showMessage(clickListener.activity.currentContext,"最大日期为:" + clickListener.activity.maxDate
                                                    + "\n最小日期为:"+clickListener.activity.minDate);
                            }
                    }
            }
}
