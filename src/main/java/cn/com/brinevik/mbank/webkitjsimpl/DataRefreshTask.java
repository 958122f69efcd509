/*
 * Calls onDataRefresh on the activity given at construction; run does not use the stored owner.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.YTActivity;

class DataRefreshTask implements Runnable {
    
    final YTActivity act;
    final SysClientJsImpl owner;
    
    DataRefreshTask(final SysClientJsImpl owner, final YTActivity act) {
        super();
        this.owner = owner;
        this.act = act;
    }
    
    
    public void run() {
        this.act.onDataRefresh();
    }
}
