/*
 * Asks the owner's activity to run refreshUi, on whichever thread runs this Runnable.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

class RefreshUiTask11 implements Runnable {
    final SysClientJsImpl owner;

    RefreshUiTask11(SysClientJsImpl impl) {
        this.owner = impl;
    }

    public void run() {
        this.owner.act.refreshUi();
    }
}
