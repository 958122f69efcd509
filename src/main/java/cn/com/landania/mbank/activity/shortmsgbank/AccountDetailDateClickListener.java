package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class AccountDetailDateClickListener implements
		android.view.View.OnClickListener {

	final AccountDetailSearchActivity activity;

	AccountDetailDateClickListener(
			AccountDetailSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The begin-date copies are logged; the picker opens on the current start date.
		AppLog.debug(activity.logTag,"初始的日期Date:"+this.activity.beginYearCopy+"-"+this.activity.beginMonthCopy+"-"+this.activity.beginDayCopy);
		// The picked start date comes back through ChuXuNoticeDateSetListener.
		DialogUtil.showDatePicker(this.activity.context, this.activity.beginYear,
				this.activity.beginMonth, this.activity.beginDay,
				new ChuXuNoticeDateSetListener(this));
	}
}
