package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

class PasswordCancelListener implements View.OnClickListener {
    final SysClientJsImpl this$0;

    PasswordCancelListener(SysClientJsImpl impl) {
        this.this$0 = impl;
    }

    public void onClick(View v) {
        AppConfig2.passGuardEdit = null;
        this.this$0.editTextpassword1.StopPassGuardKeyBoard();
        this.this$0.closeKeyBoard();
    }
}
