/*
 * Runnable that asks owner.act to open action_url in owner.webkitView through openAction, using
 * the two values it was given.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class OpenActionTask implements Runnable
{
    final SysClientJsImpl owner;
    final String action_url;

    OpenActionTask(SysClientJsImpl owner, String action_url)
    {
        this.owner = owner;
        this.action_url = action_url;
    }

    @Override
    public void run()
    {
        this.owner.act.openAction(this.owner.webkitView, this.action_url);
    }
}
