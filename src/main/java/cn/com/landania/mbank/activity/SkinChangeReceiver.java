/*
 * Reacts to the skin-change broadcast by having CMBCActivity reapply its skins. It then asks
 * whichever screen is current to rebuild its skinned content.
 */
package cn.com.landania.mbank.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.landania.mbank.activity.creditcard.XinYongKa;
import cn.com.landania.mbank.activity.mobile.GridViewItemActivity;

/**
 * 切换皮肤的广播事件处理
 */
final class SkinChangeReceiver extends BroadcastReceiver {
    final CMBCActivity activity;

    SkinChangeReceiver(CMBCActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored, and any other action passes through with no effect.
        if (intent == null) {
            return;
        }
        String action = intent.getAction();

        if (action.equals("cn.com.landania.mbank.broadcast.skin")) {
            // The host activity is reskinned first, then the current screen.
            activity.reapplySkins();
            if (activity.currentActivity != null) {
                // The type checks are independent ifs, not else-if, so a screen matching more than
                // one type gets each matching refresh.
                if (activity.currentActivity instanceof ListViewActivity) {
                    ((ListViewActivity) activity.currentActivity).refreshAdapters();
                }
                if (activity.currentActivity instanceof MoreServiceActivity) {
                    ((MoreServiceActivity) activity.currentActivity).refreshList();
                }
                if (activity.currentActivity instanceof GridViewItemActivity) {
                    ((GridViewItemActivity) activity.currentActivity).refreshMenu();
                }
                if (activity.currentActivity instanceof XinYongKa) {
                    ((XinYongKa) activity.currentActivity).refresh();
                }
            }
        }
    }
}
