/*
 * Handles the account dialog's confirm button: it copies the ticked account into the account
 * field, then removes the leading star that the pick listener added to each cached entry.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.DialogInterface;

/**
 * 账户选择确定Listener
 */
final class ChuXuNoticeAccountConfirmListener implements
        DialogInterface.OnClickListener {
    final ChuXuNoticeAccountPickClickListener owner;

    ChuXuNoticeAccountConfirmListener(ChuXuNoticeAccountPickClickListener owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // substring(1) drops the star, so a listed "*1234" appears as "1234" in the field; entries
        // must still carry their star at this point.
        owner.activity.accountInput.setText(owner.activity.accountNumbers[owner.activity.pageIndex].substring(1));
        if (owner.activity.accountNumbers.length > 0) {
            for (int i = 0; i < owner.activity.accountNumbers.length; i++) {
                owner.activity.accountNumbers[i] = owner.activity.accountNumbers[i].substring(1);
            }
        }
    }
}
