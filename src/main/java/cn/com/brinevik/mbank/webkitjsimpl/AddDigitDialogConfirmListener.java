/*
 * Passes the digit keyboard's confirmed value to the page by calling the JavaScript function named
 * in owner.callNumcallback, with the value quoted.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.keyboard.ConfirmCallback;

class AddDigitDialogConfirmListener implements ConfirmCallback {
    final SysClientJsImpl owner;

    AddDigitDialogConfirmListener(SysClientJsImpl impl) {
        this.owner = impl;
    }

    public void confirm(String res) {
        this.owner.webView.loadUrl("javascript:" + this.owner.callNumcallback + "(\'" + res + "\')");
    }
}
