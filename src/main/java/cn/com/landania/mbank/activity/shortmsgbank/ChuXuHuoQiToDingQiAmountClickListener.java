/*
 * A click on whatever view this is attached to ignores that view and always passes the activity's
 * amountInput to openDigitKeyboard.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 金额输入框Listener: opens the amount keyboard.
 */
final class ChuXuHuoQiToDingQiAmountClickListener implements View.OnClickListener {
    /**
     * Activity whose field and keyboard method each click uses.
     */
    final ChuXuHuoQiToDingQiActivity activity;

    ChuXuHuoQiToDingQiAmountClickListener(ChuXuHuoQiToDingQiActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openDigitKeyboard(activity.amountInput);
    }
}
