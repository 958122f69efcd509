/*
 * Posted to the activity's main handler when the points response fails JSON parsing. It hides the
 * loading indicator and shows a communication-timeout dialog on the owner's activity.
 */
package cn.com.landania.mbank.activity.mobile;


import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.util.DialogUtil;

final class CommTimeoutTask implements Runnable{
    final  MobileJumpHandler owner;

    CommTimeoutTask(MobileJumpHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        YTActivity.dismissLoading();
        DialogUtil.showDialog(owner.activity,"通信超时，资金类交易请核对账户信息！");
    }
}
