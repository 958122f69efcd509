// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi, the old package name), which no
// Maven registry serves under this name. Written from this project's callers (share/WXShareUtil,
// xw/wxapi/WXEntryActivity) only; it is not the vendor's code.
// The stand-in finds out whether WeChat is installed and can open it, but has no link to pass a
// message to it: it reports API level 0, sendReq answers false and handleIntent finds nothing.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;

public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context, appId);
    }

    private static final class StandInApi implements IWXAPI {

        private static final String WECHAT_PACKAGE = "com.tencent.mm";
        private final Context context;
        private String appId;

        StandInApi(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        /** Registration needs WeChat on the device. */
        @Override
        public boolean registerApp(String appId) {
            this.appId = appId;
            return isWXAppInstalled();
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.i("WXAPI", "no link to WeChat, request " + req.transaction + " of " + appId + " not sent");
            return false;
        }

        /** WeChat cannot be asked here which API level it supports. */
        @Override
        public int getWXAppSupportAPI() {
            return 0;
        }

        @Override
        public boolean isWXAppInstalled() {
            try {
                context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        @Override
        public boolean openWXApp() {
            Intent launch = context.getPackageManager().getLaunchIntentForPackage(WECHAT_PACKAGE);
            if (launch == null) {
                return false;
            }
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(launch);
            return true;
        }

        /** Nothing sent, so no answer from WeChat to find in the intent. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            return false;
        }
    }
}
