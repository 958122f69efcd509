/*
 * Opens the date picker preset to the activity's current year, month and day, and hands the result
 * to DateSetListener. It first resets showCount so the next out-of-range pick shows its message
 * once.
 */
package cn.com.landania.mbank.electicorder;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 日期选择按钮监听器
 */
final class DatePickClickListener implements View.OnClickListener {

	final ClientVerifyCode activity;
	
	DatePickClickListener( ClientVerifyCode instance) {
		this.activity = instance;
	}
	
    @Override
    public final void onClick(View v) {
            // 重置提示次数
            activity.showCount = 0;
            AppLog.debug(activity.tag, "初始的日期Date:"+activity.year+"-"+activity.month+"-"+activity.day);
            DialogUtil.showDatePicker(activity.currentContext, activity.year, activity.month, activity.day, new DateSetListener(this));
    }
}
