package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

/**
 * 列表选项确认Listener
 */
final class ChuXuMoneyChoiceListener implements DialogInterface.OnClickListener {
    final ChuXuHuoQiToDingQiTermClickListener owner;

    ChuXuMoneyChoiceListener(ChuXuHuoQiToDingQiTermClickListener owner) {
        this.owner = owner;
    }

    /**
     * Shows the name and stores the code from the same periodIndex, so periodNames and
     * periodCodes must stay parallel arrays.
     */
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.periodText.setText(owner.activity.periodNames[owner.activity.periodIndex]);
        owner.activity.selectedPeriod = owner.activity.periodCodes[owner.activity.periodIndex];
    }
}
