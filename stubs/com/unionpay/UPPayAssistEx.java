// Stand-in for the UnionPay payment plugin SDK (com.unionpay.UPPayAssistEx), which no Maven
// registry serves. Written from this project's caller (helper/UpdateHelper.startUnionPay) and the
// place its answer comes back (WebViewActivity.onActivityResult, extra "pay_result") only.
// Like the SDK it hands the payment to the UnionPay plugin app: it answers that the plugin is
// missing when the plugin's package is not installed, that it needs an upgrade when the installed
// one is older than this stand-in works with, and otherwise starts the plugin's pay screen with the
// trade number and mode for a result (request code 10), which comes back with "pay_result".
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class UPPayAssistEx {

    /** Answer of startPay when the payment plugin is not installed. */
    private static final int PLUGIN_NOT_FOUND = -1;

    /** Answer of startPay when the installed payment plugin is too old. */
    private static final int PLUGIN_NEED_UPGRADE = 2;

    /** Answer of startPay when the plugin's pay screen was started. */
    private static final int PLUGIN_VALID = 0;

    /** Package and pay screen of the UnionPay payment plugin app. */
    public static final String PLUGIN_PACKAGE = "com.unionpay.uppay";
    public static final String PLUGIN_PAY_ACTIVITY = "com.unionpay.uppay.PayActivity";

    /** Lowest plugin version code this stand-in works with. */
    public static final int PLUGIN_MIN_VERSION = 30;

    /** Request code of the plugin's pay screen; its answer comes back with the extra "pay_result". */
    public static final int PAY_REQUEST_CODE = 10;

    public static int startPay(Activity activity, String spId, String sysProvider, String orderInfo, String mode) {
        PackageInfo plugin;
        try {
            plugin = activity.getPackageManager().getPackageInfo(PLUGIN_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return PLUGIN_NOT_FOUND;
        }
        if (plugin.versionCode < PLUGIN_MIN_VERSION) {
            return PLUGIN_NEED_UPGRADE;
        }
        Intent intent = new Intent();
        intent.setClassName(PLUGIN_PACKAGE, PLUGIN_PAY_ACTIVITY);
        intent.putExtra("SpId", spId);
        intent.putExtra("SysProvide", sysProvider);
        intent.putExtra("paydata", orderInfo);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, PAY_REQUEST_CODE);
        return PLUGIN_VALID;
    }
}
