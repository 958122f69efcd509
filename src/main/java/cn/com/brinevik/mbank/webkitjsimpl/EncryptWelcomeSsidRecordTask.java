/*
 * Thread whose run calls saveSsidRecord on the given LoginController, so the record is saved on
 * this thread rather than the caller's once start is called.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;

/**
 * 系统客户端
 */
class EncryptWelcomeSsidRecordTask extends Thread
{
    final SysClientJsImpl owner;
    final LoginController loginActivity;

    EncryptWelcomeSsidRecordTask(SysClientJsImpl owner, LoginController loginActivity)
    {
        this.owner = owner;
        this.loginActivity = loginActivity;
    }

    @Override
    public void run()
    {
        this.loginActivity.saveSsidRecord();
    }
}
