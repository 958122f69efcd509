/*
 * Opens CustomImgAlertActivity with the activity's JSON data under the "JSON" extra, but only
 * while the shared static lottery flag is set.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.os.Bundle;

import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

/**
 * 显示抽奖弹出对话框.
 */
final class LotteryAlertRunnable implements Runnable
{
    final PicForDonationActivity activity;
    LotteryAlertRunnable(PicForDonationActivity activity)
    {
        this.activity = activity;
    }
    public final void run()
    {
        if (SysClientJsImpl.isShowChouJiang)
        {
            Intent intent = new Intent(activity.context, CustomImgAlertActivity.class);
            Bundle extras = new Bundle();
            extras.putString("JSON", activity.jsonData);
            intent.putExtras(extras);
            activity.context.startActivity(intent);
            // The flag is cleared after launching, so a later run opens nothing until the flag is
            // set again.
            SysClientJsImpl.isShowChouJiang = false;
        }
    }
}
