/*
 * Decides where links in the merchant WebView open. URLs containing the activity's merchantHost go
 * to the base bank client's handling. Any other URL is saved in the static UrlManager.menuUrls map
 * and opened in the home screen.
 */
package cn.com.landania.mbank.activity.eshop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.BankWebViewClient;
import cn.com.brinevik.mbank.config.UrlManager;

final class MerchantWebViewClient extends BankWebViewClient {
    
    final EShopMerchantActivity     activity;
    public MerchantWebViewClient(EShopMerchantActivity activity, Context context) {
        super(context, null);
        this.activity = activity;
    }
    
    public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
        super.onPageStarted(webView, url, favicon);
    }
    
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        AppLog.info(activity.tag, "shouldOverrideUrlLoading");
        // A null merchantHost sends every URL down the second path; true is returned regardless of
        // what the base handling returns.
        if (activity.merchantHost != null && url.contains(activity.merchantHost)) {
            super.shouldOverrideUrlLoading(webView, url);
            return true;
        }
        // The bundle carries the map key "eshopMerchentUrl", not the URL, and each new link
        // overwrites the previous entry.
        UrlManager.menuUrls.put("eshopMerchentUrl", url);
        AppLog.debug(activity.tag, "url=" + url);
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        Bundle bundle = new Bundle();
        bundle.putString("load_url", "eshopMerchentUrl");
        bundle.putString("action_url", null);
        bundle.putBoolean("isNotShowTitle", true);
        bundle.putString("busiId", "");
        intent.putExtras(bundle);
        activity.context.startActivity(intent);
        activity.context.overridePendingTransition(0, 0);
        return true;
    }
}
