/*
 * Thread whose run calls loginActivity.saveSsidRecord(). Once start() is called, the record is
 * saved on this separate thread rather than on the caller's.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;

/**
 * 系统客户端
 */
class WelcomeSsidRecordTask extends Thread
{
    final SysClientJsImpl owner;
    final LoginController loginActivity;

    WelcomeSsidRecordTask(SysClientJsImpl owner, LoginController loginActivity)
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
