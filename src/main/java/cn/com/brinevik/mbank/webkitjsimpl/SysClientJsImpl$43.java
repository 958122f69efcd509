package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

/**
 * 系统客户端
 */
class SysClientJsImpl$43 implements Runnable
{
    final SysClientJsImpl this$0;
    final String val$contextPadConfig;

    SysClientJsImpl$43(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.this$0 = paramSysClientJsImpl;
        this.val$contextPadConfig = paramString;
    }

    @Override
    public void run()
    {
        // The config is applied before the view is shown, so the pad never appears with its
        // previous settings.
        this.this$0.contentPad.applyConfig(this.val$contextPadConfig);
        this.this$0.contextview.setVisibility(View.VISIBLE);
    }
}
