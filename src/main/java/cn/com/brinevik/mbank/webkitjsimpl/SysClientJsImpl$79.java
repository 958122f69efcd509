package cn.com.brinevik.mbank.webkitjsimpl;

import cn.cmbc.passguard.doAction;
import android.view.View;

class SysClientJsImpl$79 implements doAction {
    final SysClientJsImpl this$0;

    SysClientJsImpl$79(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void doActionFunction() {
        this.this$0.jianpanview.setVisibility(View.GONE);
    }
}
