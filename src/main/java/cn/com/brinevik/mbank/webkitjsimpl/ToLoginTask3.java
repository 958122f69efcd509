/*
 * Runnable whose only step is owner.act.toLogin(), keeping no state but the owner reference.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class ToLoginTask3 implements Runnable
{
    final SysClientJsImpl owner;

    ToLoginTask3(SysClientJsImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.act.toLogin();
    }
}
