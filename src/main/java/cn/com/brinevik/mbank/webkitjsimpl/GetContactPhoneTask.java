package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class GetContactPhoneTask implements Runnable
{
    final SysClientJsImpl this$0;
    final String val$callbackFunc;

    GetContactPhoneTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.this$0 = paramSysClientJsImpl;
        this.val$callbackFunc = paramString;
    }

    @Override
    public void run()
    {
        // Forwards callbackFunc unchanged to getContactPhone, on whichever thread runs this
        // Runnable.
        this.this$0.getContactPhone(this.val$callbackFunc);
    }
}
