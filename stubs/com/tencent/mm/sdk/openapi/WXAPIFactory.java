// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi, the old package name), which no
// Maven registry serves under this name. Written from this project's callers (share/WXShareUtil,
// xw/wxapi/WXEntryActivity) only; it is not the vendor's code.
// The stand-in finds out whether WeChat is installed and can open it. Its link to WeChat is plain
// intents: the API level is the one the installed WeChat declares in its meta-data, sendReq hands
// a request to WeChat's entry screen as intent extras, and handleIntent reads WeChat's answer
// (command type and error code) from the intent WeChat sends back.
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
        private static final String COMMAND_TYPE = "_wxapi_command_type";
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

        /** Hands the request to WeChat's entry screen; false when WeChat is not installed. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!isWXAppInstalled()) {
                Log.i("WXAPI", "WeChat not installed, request " + req.transaction + " of " + appId + " not sent");
                return false;
            }
            Intent send = new Intent().setClassName(WECHAT_PACKAGE, WECHAT_PACKAGE + ".plugin.base.stub.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("_mmessage_appPackage", context.getPackageName())
                    .putExtra("_wxapi_appid", appId)
                    .putExtra(COMMAND_TYPE, req.getType())
                    .putExtra("_wxapi_basereq_transaction", req.transaction);
            if (req instanceof SendMessageToWX.Req) {
                SendMessageToWX.Req message = (SendMessageToWX.Req) req;
                send.putExtra("_wxapi_sendmessagetowx_req_scene", message.scene)
                        .putExtra("_wxobject_title", message.message.title)
                        .putExtra("_wxobject_description", message.message.description)
                        .putExtra("_wxobject_thumbdata", message.message.thumbData)
                        .putExtra("_wxwebpageobject_webpageUrl", message.message.mediaObject.webpageUrl);
            }
            context.startActivity(send);
            return true;
        }

        /** The API level the installed WeChat declares (0 when it is not installed). */
        @Override
        public int getWXAppSupportAPI() {
            try {
                android.os.Bundle meta = context.getPackageManager()
                        .getApplicationInfo(WECHAT_PACKAGE, PackageManager.GET_META_DATA).metaData;
                return meta == null ? 0 : meta.getInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0);
            } catch (PackageManager.NameNotFoundException e) {
                return 0;
            }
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

        /** WeChat's answer to a send-message request: its error code goes to handler.onResp. */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || intent.getIntExtra(COMMAND_TYPE, 0) != 1) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra("_wxapi_baseresp_errcode", 0);
            handler.onResp(resp);
            return true;
        }
    }
}
