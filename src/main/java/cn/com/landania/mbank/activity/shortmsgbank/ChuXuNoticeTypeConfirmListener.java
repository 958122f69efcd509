/*
 * On confirm, shows periodNames[depositIndex] in periodText and stores periodCodes[depositIndex]
 * as selectedCode, which the submit listener appends to the SMS; the two arrays must stay
 * parallel.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

/**
 * 通知存款类型列表确定Listener
 */
final class ChuXuNoticeTypeConfirmListener implements DialogInterface.OnClickListener {
    final ChuXuNoticeTypeClickListener owner;

    ChuXuNoticeTypeConfirmListener(ChuXuNoticeTypeClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.periodText.setText(owner.activity.periodNames[owner.activity.depositIndex]);
        owner.activity.selectedCode = owner.activity.periodCodes[owner.activity.depositIndex];
    }
}
