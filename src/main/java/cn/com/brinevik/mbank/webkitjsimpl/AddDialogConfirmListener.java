/*
 * Passes the keyboard's confirmed value to the page by calling the JavaScript function named in
 * owner.callNumcallback, with the value as a single-quoted argument.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.keyboard.ConfirmCallback;

class AddDialogConfirmListener implements ConfirmCallback {
    final SysClientJsImpl owner;

    AddDialogConfirmListener(SysClientJsImpl impl) {
        this.owner = impl;
    }

    public void confirm(String res) {
        this.owner.webView.loadUrl("javascript:" + this.owner.callNumcallback + "(\'" + res + "\')");
    }
}
