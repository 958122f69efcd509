package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class ToLoginTask3 implements Runnable
{
    final SysClientJsImpl this$0;

    ToLoginTask3(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    @Override
    public void run()
    {
        // Only calls act.toLogin(). Nothing is cleared or recorded here.
        this.this$0.act.toLogin();
    }
}
