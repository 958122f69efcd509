/*
 * A click on whatever view this is attached to ignores that view and always passes the activity's
 * amountEdit to openDigitKeyboard.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * 金额输入框Listener: opens the amount keyboard.
 */
final class ZzSameNameAmountClickListener implements View.OnClickListener {
    /**
     * Activity whose field and keyboard method each click uses.
     */
    final ZzSameNameActivity activity;

    ZzSameNameAmountClickListener(ZzSameNameActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.openDigitKeyboard(activity.amountEdit);
    }
}
