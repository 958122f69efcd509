package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

class DigitCancelListener implements View.OnClickListener {
    
    final SysClientJsImpl this$0;
    
    DigitCancelListener(final SysClientJsImpl this$0) {
        super();
        this.this$0 = this$0;
    }
    
    
    public void onClick(final View v) {
        AppConfig2.secondPassGuardEdit = null;
        this$0.editTextpassword.StopPassGuardKeyBoard();
        try {
            this$0.closeKeyBoard();
        } catch (Exception e) {
        }
    }
}
