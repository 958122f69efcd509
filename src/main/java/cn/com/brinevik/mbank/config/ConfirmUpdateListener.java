/*
 * Positive-button listener for MarketingPopupHandler's upgrade prompt; a click calls
 * startAppUpdate on the handler's YTActivity, reached through the owner kept at construction.
 */
package cn.com.brinevik.mbank.config;

import android.content.DialogInterface;

/**
 * 描述：
 * 内部监听处理类：
 * 1.确认升级
 */
final class ConfirmUpdateListener implements DialogInterface.OnClickListener {
    final MarketingPopupHandler owner;

    ConfirmUpdateListener(MarketingPopupHandler marketingpopuphandler) {
        owner = marketingpopuphandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.activity.startAppUpdate();
    }
}
