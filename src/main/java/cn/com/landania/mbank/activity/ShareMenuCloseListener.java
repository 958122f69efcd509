/*
 * Closes the share menu by finishing its activity when the close button is clicked.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

/**
 * 分享菜单关闭按钮点击事件监听器.
 */
final class ShareMenuCloseListener
    implements android.view.View.OnClickListener
{
    final ShareMenuActivity activity;
    ShareMenuCloseListener(ShareMenuActivity activity)
    {
        this.activity = activity;
    }
    public final void onClick(View view)
    {
        activity.finish();
    }
}
