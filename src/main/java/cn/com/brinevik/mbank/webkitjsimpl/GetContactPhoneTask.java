/*
 * Runnable that passes the page's callback function name to the owner's getContactPhone; run does
 * nothing else.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class GetContactPhoneTask implements Runnable
{
    final SysClientJsImpl owner;
    final String callbackFunc;

    GetContactPhoneTask(SysClientJsImpl owner, String callbackFunc)
    {
        this.owner = owner;
        this.callbackFunc = callbackFunc;
    }

    @Override
    public void run()
    {
        this.owner.getContactPhone(this.callbackFunc);
    }
}
