package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class SysClientJsImpl$36 implements Runnable
{
    final SysClientJsImpl this$0;

    SysClientJsImpl$36(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    @Override
    public void run()
    {
        if (this.this$0.act.mainPanel != null)
            this.this$0.act.mainPanel.reset();
        if (this.this$0.act.subPanel != null)
            this.this$0.act.subPanel.reset();
        // Panels may be null and are skipped. tabBar is not checked, so it must exist.
        this.this$0.act.tabBar.select(0);
    }
}
