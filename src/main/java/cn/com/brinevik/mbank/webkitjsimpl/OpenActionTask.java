package cn.com.brinevik.mbank.webkitjsimpl;

/**
 * 系统客户端
 */
class OpenActionTask implements Runnable
{
    final SysClientJsImpl this$0;
    final String val$action_url;

    OpenActionTask(SysClientJsImpl paramSysClientJsImpl, String paramString)
    {
        this.this$0 = paramSysClientJsImpl;
        this.val$action_url = paramString;
    }

    @Override
    public void run()
    {
        // Passes action_url unchanged to openAction, together with the current webkitView.
        this.this$0.act.openAction(this.this$0.webkitView, this.val$action_url);
    }
}
