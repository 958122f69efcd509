/*
 * Shows cachedAccounts in a single-choice dialog with pendingCount as the preselected row. The
 * select listener moves pendingCount, and the confirm listener writes the picked entry into
 * refundDateEdit. Marks are added with no check for an existing one, so every opening must be
 * matched by exactly one strip, either on confirm or in the cancel listener below.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import cn.com.brinevik.mbank.util.DialogUtil;

final class CardChoiceClickListener implements View.OnClickListener {
    final CcBenHangRefundActivity activity;

    CardChoiceClickListener(CcBenHangRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Nothing opens when no accounts are cached.
        if(this.activity.cachedAccounts.length != 0) {
            // Each entry gets a "*" mark; the confirm listener strips it from the same array.
            for(int i = 0; i < this.activity.cachedAccounts.length; ++i) {
                this.activity.cachedAccounts[i] = "*" + this.activity.cachedAccounts[i];
            }
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity.context);
            alertDialog.setSingleChoiceItems(this.activity.cachedAccounts, this.activity.pendingCount, new CardChoiceSelectListener(this));
            alertDialog.setPositiveButton("确定", new CardChoiceConfirmListener(this));
            alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling strips the mark from every entry, so the next opening starts
                    // again from unmarked values.
                    String[] accounts = CardChoiceClickListener.this.activity.cachedAccounts;
                    for(int i = 0; i < accounts.length; ++i) {
                        accounts[i] = accounts[i].substring(1);
                    }
                }
            });
            DialogUtil.showDialog(alertDialog);
        }

    }
}
