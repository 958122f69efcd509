/*
 * Hides the wait panel shown by the owner's WebKitView when run.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class DismissWaitPanelTask3 implements Runnable {
    
    final SysClientJsImpl owner;
    
    DismissWaitPanelTask3(final SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }
    
    
    public void run() {
        this.owner.webkitView.dismissWaitPanel();
    }
}
