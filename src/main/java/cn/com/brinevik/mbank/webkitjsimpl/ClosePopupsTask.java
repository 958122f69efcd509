/*
 * Dismisses the owner activity's firstPopup and secondPopup, skipping each one that is null, so
 * either may be absent.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class ClosePopupsTask implements Runnable {
    
    final SysClientJsImpl owner;
    
    ClosePopupsTask(final SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }
    
    
    public void run() {
        if (this.owner.act.firstPopup != null) {
            this.owner.act.firstPopup.dismiss();
        }
        if (this.owner.act.secondPopup != null) {
            this.owner.act.secondPopup.dismiss();
        }
    }
}
