/*
 * Handles the enter button on the last update page. It opens the main view, finishes the update
 * activity and passes 0, 0 to overridePendingTransition so no transition animation plays.
 */
package cn.com.landania.mbank.activity;

import android.content.Intent;
import android.view.View;

/**
 * 进入按钮点击事件监听器.
 */
final class UpdatePageEnterClickListener
    implements android.view.View.OnClickListener
{
    final UpdatePageMessageHandler handler;
    UpdatePageEnterClickListener(UpdatePageMessageHandler handler)
    {
        this.handler = handler;
    }
    public final void onClick(View view)
    {
        handler.activity.startActivity(new Intent(handler.activity, MBankMainView.class));
        handler.activity.finish();
        handler.activity.overridePendingTransition(0, 0);
    }
}
