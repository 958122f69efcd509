package cn.com.brinevik.mbank.webkitjsimpl;

import android.text.TextUtils;

import cn.com.brinevik.mbank.net.ClickActionListener;

import cn.com.landania.mbank.R;
/**
 * SysClientJsImpl
 */
class ShopSelectedTask implements Runnable
{
    final SysClientJsImpl this$0;
    final String val$value;

    ShopSelectedTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.this$0 = paramSysClientJsImpl;
        this.val$value = paramString;
    }

    @Override
    public void run()
    {
        // Needs both a title bar and a non-empty value, or the right button is left as it was. The
        // listener uses value as its action.
        if ((this.this$0.titleBarView != null) && (!TextUtils.isEmpty(this.val$value)))
        {
            this.this$0.titleBarView.setRightButton(R.drawable.collect_pressed, null);
            this.this$0.titleBarView.setRightClickListener(new ClickActionListener(this.this$0.webView, this.this$0.act, this.val$value));
        }
    }
}
