/*
 * Records which row the user ticked in the deposit type dialog as depositIndex, which the confirm
 * listener reads.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

/**
 * 通知存款类型列表Listener
 */
final class ChuXuNoticeTypeChoiceListener implements DialogInterface.OnClickListener {
    final ChuXuNoticeTypeClickListener owner;

    ChuXuNoticeTypeChoiceListener(ChuXuNoticeTypeClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.depositIndex = which;
    }
}
