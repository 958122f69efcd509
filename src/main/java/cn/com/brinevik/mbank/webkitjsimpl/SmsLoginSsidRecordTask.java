/*
 * Thread that calls the login controller's saveSsidRecord; once started, the call runs on this new
 * thread and the starter does not wait for it.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;

class SmsLoginSsidRecordTask extends Thread {
    
    final LoginController loginActivity;
    final SysClientJsImpl owner;
    
    SmsLoginSsidRecordTask(final SysClientJsImpl owner, final LoginController loginActivity) {
        super();
        this.owner = owner;
        this.loginActivity = loginActivity;
    }
    
    
    public void run() {
        this.loginActivity.saveSsidRecord();
    }
}
