/*
 * Runnable whose only step is owner.act.toLogin(), keeping no state but the owner reference.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class ToLoginTask implements Runnable
{
    final SysClientJsImpl owner;

    ToLoginTask(SysClientJsImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        this.owner.act.toLogin();
    }
}
