package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Context;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;

class PasswordSubmitListener implements View.OnClickListener {
    final SysClientJsImpl this$0;
    final String val$cipherKey;
    final String val$errorMsg;
    final String val$nullMsg;

    PasswordSubmitListener(SysClientJsImpl impl, String nullMsg, String errorMsg, String cipherKey) {
        this.this$0 = impl;
        this.val$nullMsg = nullMsg;
        this.val$errorMsg = errorMsg;
        this.val$cipherKey = cipherKey;
    }

    public void onClick(View v) {
        this.this$0.editTextpassword1.clearFocus();
        if(this.this$0.editTextpassword1.getOutput3() <= 0) {
            this.this$0.editTextpassword1.clear();
            DialogUtil.showMessage((Context) this.this$0.ctx, this.val$nullMsg);
            this.this$0.closeKeyBoard();
        } else if(!this.this$0.editTextpassword1.checkMatch()) {
            this.this$0.editTextpassword1.clear();
            DialogUtil.showMessage((Context) this.this$0.ctx, this.val$errorMsg);
            this.this$0.closeKeyBoard();
        } else {
            this.this$0.editTextpassword1.setCipherKey(this.val$cipherKey);
            String value = this.this$0.editTextpassword1.getOutput1();
            int[] lv = this.this$0.editTextpassword1.getPassLevel();
            value = value + "|" + this.this$0.editTextpassword1.getOutput2() + "|" + Integer.toString(
                this.this$0.editTextpassword1.getOutput3()) + "|" + lv[0];
            this.this$0.editTextpassword1.clear();
            AppLog.debug(this.this$0.tag, "\u83b7\u53d6\u5bc6\u6587");
            AppLog.debug(this.this$0.tag, "\u83b7\u53d6\u5bc6\u6587");
            AppLog.debug(this.this$0.tag, "\u542f\u52a8\u5b8c\u6210\u540e\u901a\u77e5\u4fe1\u606f\u8bf7\u6c42\u7684callback1:" + this.this$0.callBack);
            AppConfig2.passGuardEdit = null;
            this.this$0.editTextpassword1.StopPassGuardKeyBoard();
            this.this$0.closeKeyBoard();
            this.this$0.act.runOnUiThread(new PasswordResultTask(this, value));
        }

    }
}
