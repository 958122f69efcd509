/*
 * Positive-button handler for the dial dialog that starts the prepared dial intent from the
 * activity held by its owning DialClickListener.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;
import android.content.Intent;

final class DialConfirmListener implements DialogInterface.OnClickListener {

    final DialClickListener owner;
    final Intent intent;

    DialConfirmListener(DialClickListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.activity.startActivity(intent);
    }
}
