/*
 * Handles a date picked from the picker. It formats the date, checks it against optional bounds
 * and, if it is in range, hands it to the page's callback script.
 */
package cn.com.landania.mbank.activity;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.CommonUtil;

import java.util.Date;

final class YTActivityDateSetListener implements DatePickerDialog.OnDateSetListener{
	
	final YTActivity activity;
	
	YTActivityDateSetListener(YTActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onDateSet(DatePicker datePicker, int year,
			int monthOfYear, int dayOfMonth) {
		// DatePicker months are zero-based, as the Date constructor expects. The year is offset by
		// 1900 for that constructor, and the result is wrapped in single quotes for JavaScript.
		activity.selectedDate = "'" + activity.dateFormat.format(new Date(year-1900, monthOfYear, dayOfMonth)) + "'";
		AppLog.debug("minDate", activity.minDate + "");
		// A bound is used only when it has exactly 10 characters. The check is a string
		// comparison, which follows date order only when dateFormat and the bounds share one
		// fixed-width, year-first layout.
		if (activity.minDate != null&& activity.minDate.length() == 10
				&& activity.selectedDate.replaceAll("'", "").compareTo(activity.minDate) < 0) {
			if (CommonUtil.isNotEmpty(activity.minErrorMsg))
				activity.toast(activity.minErrorMsg);
			AppLog.debug("minErrMsg", "fsd" + activity.minErrorMsg);
			AppLog.debug("minDate",	activity.selectedDate.compareTo(activity.minDate)+ "");
		} else if (activity.maxDate != null && activity.maxDate.length() == 10 
				&& activity.selectedDate.replaceAll("'", "").compareTo(activity.maxDate) > 0) {
			if (CommonUtil.isNotEmpty(activity.maxErrorMsg))
				activity.toast(activity.maxErrorMsg);
			AppLog.debug("maxErrMsg", "fsd" + activity.maxErrorMsg);
			AppLog.debug("maxDate",activity.selectedDate.compareTo(activity.maxDate) + "");
		} else {
			AppLog.debug("selectdata", activity.selectedDate);
			// Every @ is replaced and callbackScript is overwritten, so a later selection finds no
			// @ left to fill.
			activity.callbackScript = activity.callbackScript.replace("@",
					activity.selectedDate);
			AppLog.debug("excutFun", activity.callbackScript);
			activity.webKitView.getWebView().loadUrl("javascript:"+ activity.callbackScript);
		}
	}
}
