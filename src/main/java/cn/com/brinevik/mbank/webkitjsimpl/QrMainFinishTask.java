package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;

/**
 * 系统客户端
 */
class QrMainFinishTask implements Runnable
{
    final SysClientJsImpl this$0;

    QrMainFinishTask(SysClientJsImpl paramSysClientJsImpl)
    {
        this.this$0 = paramSysClientJsImpl;
    }

    @Override
    public void run()
    {
        AppLog.info(this.this$0.tag, "QR16被调用，进入到主界面");
        // Only finishes this activity. Unlike the QR15 path, the pending action is left as it is.
        this.this$0.act.finish();
    }
}
