package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class SysClientJsImpl$30 implements Runnable
{
    final SysClientJsImpl this$0;

    SysClientJsImpl$30(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    /**
     * Hides each overlay with GONE (8). Each view may be null, so each is checked on its own, and
     * a missing one doesn't stop the others.
     */
    @Override
    public void run()
    {
        if (this.this$0.view != null)
            this.this$0.view.setVisibility(8);
        if (this.this$0.passwdview != null)
            this.this$0.passwdview.setVisibility(8);
        if (this.this$0.callNumview != null)
            this.this$0.callNumview.setVisibility(8);
    }
}
