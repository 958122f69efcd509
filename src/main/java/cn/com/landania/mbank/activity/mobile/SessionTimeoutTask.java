/*
 * Posted to the main handler when the points query returns a non-success code. It hides loading
 * and asks the user to log in again.
 */
package cn.com.landania.mbank.activity.mobile;

import cn.com.landania.mbank.activity.YTActivity;

final class SessionTimeoutTask implements Runnable{
    final  MobileJumpHandler owner;

    SessionTimeoutTask(MobileJumpHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        YTActivity.dismissLoading();
        owner.activity.showMessageDialog("会话超时,请重新登录!", owner.activity);
    }
}
