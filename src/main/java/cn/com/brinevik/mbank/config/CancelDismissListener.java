/*
 * Negative-button listener for MarketingPopupHandler's upgrade prompt; a click only dismisses the
 * dialog and leaves everything else unchanged.
 */
package cn.com.brinevik.mbank.config;

import android.content.DialogInterface;

/**
 * 描述：
 * 内部监听处理类：
 * 1.关闭
 */
final class CancelDismissListener implements DialogInterface.OnClickListener {
    final MarketingPopupHandler owner;

    CancelDismissListener(MarketingPopupHandler marketingpopuphandler) {
        owner = marketingpopuphandler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
