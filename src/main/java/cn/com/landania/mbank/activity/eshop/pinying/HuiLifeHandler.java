/*
 * Plain Handler holding its activity; used only to post and cancel the hint-hiding task.
 */
package cn.com.landania.mbank.activity.eshop.pinying;

import android.os.Handler;

final class HuiLifeHandler extends Handler {
    final HuiLifeCitySelectActivity activity;
    HuiLifeHandler(HuiLifeCitySelectActivity value) {
            activity = value;
    }
}
