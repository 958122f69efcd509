package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class OpenActionTask implements Runnable
{
    final SysClientJsImpl owner;
    final String action_url;

    OpenActionTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.owner = paramSysClientJsImpl;
        this.action_url = paramString;
    }

    @Override
    public void run()
    {
        // Passes action_url unchanged to openAction, together with the current webkitView.
        this.owner.act.openAction(this.owner.webkitView, this.action_url);
    }
}
