package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.keyboard.ConfirmCallback;

class AddDigitDialogConfirmListener implements ConfirmCallback {
    final SysClientJsImpl this$0;

    AddDigitDialogConfirmListener(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void confirm(String res) {
        this.this$0.webView.loadUrl("javascript:" + this.this$0.callNumcallback + "(\'" + res + "\')");
    }
}
