package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;

/**
 * 系统客户端
 */
class EncryptWelcomeSsidRecordTask extends Thread
{
    final SysClientJsImpl this$0;
    final LoginController val$loginActivity;

    EncryptWelcomeSsidRecordTask(SysClientJsImpl paramSysClientJsImpl, LoginController paramLoginController)
    {
        this.this$0 = paramSysClientJsImpl;
        this.val$loginActivity = paramLoginController;
    }

    @Override
    public void run()
    {
        // saveSsidRecord runs on this new thread, and the caller does not wait for it.
        this.val$loginActivity.saveSsidRecord();
    }
}
