/*
 * Background thread that only schedules LotteryDialogRunnable on the donation activity's handler
 * 1.5 seconds later; the thread ends right after posting.
 */
package cn.com.landania.mbank.activity;

/**
 * 延迟抽奖线程.
 */
final class DelayedLotteryThread extends Thread
{
    final PublicGoodDonationActivity activity;
    DelayedLotteryThread(PublicGoodDonationActivity activity)
    {
        this.activity = activity;
    }
    public final void run()
    {
        activity.handler.postDelayed(new LotteryDialogRunnable(this), 1500L);
    }
}
