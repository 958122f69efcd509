/*
 * Runnable that calls startLoading on the owner's webkitView, on whichever thread runs it.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class StartLoadingTask implements Runnable {
    
    final SysClientJsImpl owner;
    
    StartLoadingTask(final SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }
    
    
    public void run() {
        this.owner.webkitView.startLoading();
    }
}
