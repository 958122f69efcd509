/*
 * Logs the QR15 call and sets the UserSession pending action to null, for example the
 * "TempletForOne" that TempletPageTask stores before login. It then finishes owner.act.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;

/**
 * 系统客户端
 */
class QrScanFinishTask implements Runnable
{
    final SysClientJsImpl owner;

    QrScanFinishTask(SysClientJsImpl owner)
    {
        this.owner = owner;
    }

    @Override
    public void run()
    {
        AppLog.info(this.owner.tag, "QR15被调用，进入到扫一扫界面");
        UserSession.getInstance().setPendingAction(null);
        this.owner.act.finish();
    }
}
