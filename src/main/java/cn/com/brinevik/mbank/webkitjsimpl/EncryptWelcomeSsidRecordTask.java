package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;

/**
 * 系统客户端
 */
class EncryptWelcomeSsidRecordTask extends Thread
{
    final SysClientJsImpl owner;
    final LoginController loginActivity;

    EncryptWelcomeSsidRecordTask(SysClientJsImpl paramSysClientJsImpl, LoginController paramLoginController)
    {
        this.owner = paramSysClientJsImpl;
        this.loginActivity = paramLoginController;
    }

    @Override
    public void run()
    {
        // saveSsidRecord runs on this new thread, and the caller does not wait for it.
        this.loginActivity.saveSsidRecord();
    }
}
