/*
 * Runnable whose only step is owner.act.toLogin(), keeping no state but the owner reference.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class ToLoginTask2 implements Runnable
{
    final SysClientJsImpl owner;

    ToLoginTask2(SysClientJsImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.act.toLogin();
    }
}
