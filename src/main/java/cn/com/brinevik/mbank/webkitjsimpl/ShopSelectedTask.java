/*
 * Shows the right title-bar button as selected. It acts only when owner.titleBarView exists and
 * value is non-empty: the button gets collect_pressed and a new ClickActionListener built from
 * owner.webView, owner.act and value. Otherwise the bar stays as it was.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.text.TextUtils;

import cn.com.brinevik.mbank.net.ClickActionListener;

import cn.com.landania.mbank.R;
/**
 * SysClientJsImpl
 */
class ShopSelectedTask implements Runnable
{
    final SysClientJsImpl owner;
    final String value;

    ShopSelectedTask(SysClientJsImpl owner, String value)
    {
        this.owner = owner;
        this.value = value;
    }

    @Override
    public void run()
    {
        if ((this.owner.titleBarView != null) && (!TextUtils.isEmpty(this.value)))
        {
            this.owner.titleBarView.setRightButton(R.drawable.collect_pressed, null);
            this.owner.titleBarView.setRightClickListener(new ClickActionListener(this.owner.webView, this.owner.act, this.value));
        }
    }
}
