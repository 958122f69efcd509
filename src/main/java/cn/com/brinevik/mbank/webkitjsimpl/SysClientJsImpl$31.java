package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class SysClientJsImpl$31 implements Runnable
{
    final SysClientJsImpl this$0;

    SysClientJsImpl$31(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    /**
     * Only forwards to jifenQuery. The thread it runs on is chosen by whoever posts this Runnable.
     */
    @Override
    public void run()
    {
        this.this$0.jifenQuery();//积分查询
    }
}
