/*
 * Dialog callback that opens the update screen for the stored url on the positive button and does
 * nothing on the negative one.
 */
package cn.com.landania.mbank.helper;

import android.app.Activity;

import cn.com.landania.mbank.cache.DialogCallback;

final class AppUpdatePromptCallback implements DialogCallback {
    final Activity activity;
    final String url;

    AppUpdatePromptCallback(Activity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public final void negativeClick() {
    }

    @Override
    public final void positiveClick() {
        UpdateHelper.showUpdatePrompt(this.activity, this.url);
    }
}
