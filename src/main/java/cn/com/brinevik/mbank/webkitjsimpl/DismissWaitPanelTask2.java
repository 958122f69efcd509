/*
 * Hides the owner's WebKitView wait panel when run.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class DismissWaitPanelTask2 implements Runnable {
    
    final SysClientJsImpl owner;
    
    DismissWaitPanelTask2(final SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }
    
    
    public void run() {
        this.owner.webkitView.dismissWaitPanel();
    }
}
