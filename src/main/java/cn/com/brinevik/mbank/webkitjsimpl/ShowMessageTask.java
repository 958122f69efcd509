package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.YTActivity;

class ShowMessageTask implements Runnable {
    
    final String val$message;
    final SysClientJsImpl this$0;
    
    ShowMessageTask(final SysClientJsImpl this$0, final String message) {
        super();
        this.this$0 = this$0;
        this.val$message = message;
    }
    
    
    public void run() {
        YTActivity.showMessage(this.this$0.act, this.val$message);
    }
}
