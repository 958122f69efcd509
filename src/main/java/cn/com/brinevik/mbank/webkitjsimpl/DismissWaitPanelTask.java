/*
 * Hides the wait panel of the owner's WebKitView when run.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class DismissWaitPanelTask implements Runnable {
    
    final SysClientJsImpl owner;
    
    DismissWaitPanelTask(final SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }
    
    
    public void run() {
        this.owner.webkitView.dismissWaitPanel();
    }
}
