package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class GetContactPhoneTask implements Runnable
{
    final SysClientJsImpl owner;
    final String callbackFunc;

    GetContactPhoneTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.owner = paramSysClientJsImpl;
        this.callbackFunc = paramString;
    }

    @Override
    public void run()
    {
        // Forwards callbackFunc unchanged to getContactPhone, on whichever thread runs this
        // Runnable.
        this.owner.getContactPhone(this.callbackFunc);
    }
}
