// Stand-in for the UnionPay payment plugin SDK (com.unionpay.UPPayAssistEx), which no Maven
// registry serves. Written from this project's caller (helper/UpdateHelper.startUnionPay) only.
// There is no UnionPay payment plugin here, so it never pays: every start answers that the plugin
// is missing, which the caller turns into its "install the plugin" prompt.
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

    /** Answer of startPay when the payment plugin is not installed. */
    private static final int PLUGIN_NOT_FOUND = -1;

    public static int startPay(Activity activity, String id1, String id2, String order, String mode) {
        return PLUGIN_NOT_FOUND;
    }
}
