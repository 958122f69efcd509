package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class SysClientJsImpl$45 implements Runnable
{
    final SysClientJsImpl this$0;

    SysClientJsImpl$45(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    @Override
    public void run()
    {
        // Only hides the view with GONE (8). Its config is kept.
        this.this$0.contextview.setVisibility(8);
    }
}
