/*
 * Logs the QR16 call and finishes owner.act, closing the current screen without touching the
 * session.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;

/**
 * 系统客户端
 */
class QrMainFinishTask implements Runnable
{
    final SysClientJsImpl owner;

    QrMainFinishTask(SysClientJsImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        AppLog.info(this.owner.tag, "QR16被调用，进入到主界面");
        this.owner.act.finish();
    }
}
