/*
 * Stores the picker's date in the activity's yearMonth and mirrors it into dateText. The bill
 * search listener reads yearMonth when it builds the SMS, so this confirm step decides which month
 * is requested.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

/**
 * 年月选择框"确定"Listener: takes the picked year-month ("yyyy-MM") and shows it.
 */
final class CcZhangDanSearchPickerConfirmListener implements DialogInterface.OnClickListener {
    final CcZhangDanSearchActivity activity;

    CcZhangDanSearchPickerConfirmListener(CcZhangDanSearchActivity activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        activity.yearMonth = activity.monthPicker.getDate();
        activity.dateText.setText(activity.yearMonth);
    }
}
