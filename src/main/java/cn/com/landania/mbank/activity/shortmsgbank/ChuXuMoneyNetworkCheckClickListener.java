/*
 * Shows the loading indicator, then starts a background thread to check connectivity; the handler
 * hides the indicator again once the thread reports its result.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

/**
 * "网络检查"按钮Listener
 */
final class ChuXuMoneyNetworkCheckClickListener implements View.OnClickListener {
    final ChuXuMoneyToMoneyActivity activity;

    ChuXuMoneyNetworkCheckClickListener(ChuXuMoneyToMoneyActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.showLoading();
        new ChuXuMoneyNetworkCheckThread(activity).start();
    }
}
