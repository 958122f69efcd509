/*
 * Click handler that closes the current-deposit screen it was constructed with by calling finish
 * on that activity.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

final class CurrentDepositCloseListener implements View.OnClickListener {
    final CurrentDepositActivity activity;

    CurrentDepositCloseListener(CurrentDepositActivity activity) {
        this.activity = activity;
    }

    /**
     * Finishes the screen.
     */
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
