/*
 * Runnable that shows a message by passing the owner's act and its text to YTActivity.showMessage;
 * whoever posts it chooses the thread.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.YTActivity;

class ShowMessageTask implements Runnable {
    
    final String message;
    final SysClientJsImpl owner;
    
    ShowMessageTask(final SysClientJsImpl owner, final String message) {
        super();
        this.owner = owner;
        this.message = message;
    }
    
    
    public void run() {
        YTActivity.showMessage(this.owner.act, this.message);
    }
}
