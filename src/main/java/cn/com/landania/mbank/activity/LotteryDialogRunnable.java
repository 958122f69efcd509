/*
 * When the shared static lottery flag is set, starts the dialog activity by implicit action, using
 * the donation activity reached through the delaying thread; the flag is left unchanged here.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;

import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

/**
 * 显示抽奖通知对话框.
 */
final class LotteryDialogRunnable implements Runnable
{
    final DelayedLotteryThread thread;
    LotteryDialogRunnable(DelayedLotteryThread thread)
    {
        this.thread = thread;
    }
    public final void run()
    {
        Intent intent = new Intent();
        if (SysClientJsImpl.isShowChouJiang)
        {
            intent.setAction("cn.com.landania.mbank.xw.activity.mobile.ShowDialogActivity");
            thread.activity.context.startActivity(intent);
        }
    }
}
