/*
 * Negative button of the account screen's discard prompt; it only cancels the dialog, so pending
 * choices stay in the shared cache.
 */
package cn.com.landania.mbank.addmenu;

import android.content.DialogInterface;

final class CancelRemoveAccountListener implements DialogInterface.OnClickListener {

    final DiscardAccountClickListener owner;

    CancelRemoveAccountListener(DiscardAccountClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
