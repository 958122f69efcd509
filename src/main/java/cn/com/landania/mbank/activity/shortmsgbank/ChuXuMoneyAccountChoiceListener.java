/*
 * Records which row the user ticked in the account list dialog in the activity's pageIndex, where
 * the confirm listener later reads it.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

/**
 * 账户选择列表Listener
 */
final class ChuXuMoneyAccountChoiceListener implements DialogInterface.OnClickListener {
    final ChuXuMoneyAccountPickClickListener owner;

    ChuXuMoneyAccountChoiceListener(ChuXuMoneyAccountPickClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.pageIndex = which;
    }
}
