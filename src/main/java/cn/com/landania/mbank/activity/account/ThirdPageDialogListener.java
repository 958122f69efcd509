/*
 * Callback for the dialog shown before a third-party page opens. Cancel does nothing. Confirm logs
 * only when the url is non-empty, but it always calls openThirdPage with the url, even an empty
 * one.
 */
package cn.com.landania.mbank.activity.account;

import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.DialogCallback;

/**
 * 跳转到第三方界面的弹出框监听
 */
final class ThirdPageDialogListener implements DialogCallback {
	final WebViewActivity activity;
	final String url;
	ThirdPageDialogListener(WebViewActivity webViewActivity, String url) {
		this.activity = webViewActivity;
		this.url = url;
	}

	@Override
    public final void negativeClick() {
    }

    @Override
    public final void positiveClick() {
        if (!TextUtils.isEmpty(url)) {
            AppLog.info(activity.tag, "toThirdPage");
        }
        activity.openThirdPage(url);
    }
};
