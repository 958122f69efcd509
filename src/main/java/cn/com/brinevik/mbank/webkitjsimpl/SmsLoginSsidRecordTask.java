package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.LoginController;

class SmsLoginSsidRecordTask extends Thread {
    
    final LoginController val$loginActivity;
    final SysClientJsImpl this$0;
    
    SmsLoginSsidRecordTask(final SysClientJsImpl this$0, final LoginController loginActivity) {
        super();
        this.this$0 = this$0;
        this.val$loginActivity = loginActivity;
    }
    
    
    public void run() {
        this.val$loginActivity.saveSsidRecord();
    }
}
