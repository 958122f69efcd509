package cn.com.brinevik.mbank.webkitjsimpl;

import android.text.TextUtils;

import cn.com.brinevik.mbank.net.ClickActionListener;

import cn.com.landania.mbank.R;
/**
 * SysClientJsImpl
 */
class ShopUnselectedTask implements Runnable
{
    final SysClientJsImpl this$0;
    final String val$value;

    ShopUnselectedTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.this$0 = paramSysClientJsImpl;
        this.val$value = paramString;
    }

    @Override
    public void run()
    {
        // Same as the other right-button setter but with a different drawable. It needs a title
        // bar and a non-empty value, or nothing changes.
        if ((this.this$0.titleBarView != null) && (!TextUtils.isEmpty(this.val$value)))
        {
            this.this$0.titleBarView.setRightButton(R.drawable.collect_default, null);
            this.this$0.titleBarView.setRightClickListener(new ClickActionListener(this.this$0.webView, this.this$0.act, this.val$value));
        }
    }
}
