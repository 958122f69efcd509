package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

class SysClientJsImpl$78 implements View.OnClickListener {
    final SysClientJsImpl this$0;

    SysClientJsImpl$78(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void onClick(View v) {
        AppConfig2.passGuardEdit = null;
        this.this$0.editTextpassword1.StopPassGuardKeyBoard();
        this.this$0.closeKeyBoard();
    }
}
