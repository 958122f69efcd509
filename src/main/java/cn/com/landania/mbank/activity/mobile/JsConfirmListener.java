/*
 * Confirms the pending JsResult when the alert dialog's button is pressed, which lets the page's
 * script continue past its alert call.
 */
package cn.com.landania.mbank.activity.mobile;

import android.content.DialogInterface;
import android.webkit.JsResult;

final class JsConfirmListener implements DialogInterface.OnClickListener {
    final JsAlertChromeClient owner;
    final JsResult result;

    JsConfirmListener(JsAlertChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    public final void onClick(DialogInterface dialog, int i) {
        result.confirm();
    }
}
