package cn.com.brinevik.mbank.webkitjsimpl;

import cn.cmbc.passguard.doAction;
import android.view.View;

class HidePasswordViewAction implements doAction {
    final SysClientJsImpl this$0;

    HidePasswordViewAction(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void doActionFunction() {
        this.this$0.jianpanview.setVisibility(View.GONE);
    }
}
