package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class ToLoginTask implements Runnable
{
    final SysClientJsImpl this$0;

    ToLoginTask(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    /**
     * Only calls act.toLogin(). Nothing is cleared or recorded here.
     */
    @Override
    public void run()
    {
        this.this$0.act.toLogin();
    }
}
