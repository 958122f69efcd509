package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.YTActivity;

class DataRefreshTask implements Runnable {
    
    final YTActivity val$act;
    final SysClientJsImpl this$0;
    
    DataRefreshTask(final SysClientJsImpl this$0, final YTActivity act) {
        super();
        this.this$0 = this$0;
        this.val$act = act;
    }
    
    
    public void run() {
        this.val$act.onDataRefresh();
    }
}
