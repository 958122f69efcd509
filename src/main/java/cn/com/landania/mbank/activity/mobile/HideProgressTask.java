/*
 * Posted to the main handler after queryUserPoints finishes, so the loading indicator is hidden on
 * the UI thread.
 */
package cn.com.landania.mbank.activity.mobile;

import cn.com.landania.mbank.activity.YTActivity;

final class HideProgressTask implements Runnable{

    final  MobileJumpHandler owner;

    HideProgressTask(MobileJumpHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        YTActivity.dismissLoading();
    }
}
