package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Context;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;

class DigitSubmitListener implements View.OnClickListener {
    
    final String val$nullMsg;
    final String val$errorMsg;
    final String val$cipherKey;
    final SysClientJsImpl this$0;
    
    DigitSubmitListener(final SysClientJsImpl this$0, final String nullMsg, final String errorMsg, final String cipherKey) {
        super();
        this.this$0 = this$0;
        this.val$nullMsg = nullMsg;
        this.val$errorMsg = errorMsg;
        this.val$cipherKey = cipherKey;
    }
    
    
    public void onClick(final View view) {
        this$0.editTextpassword.clearFocus();
        if (this$0.editTextpassword.getOutput3() <= 0) {
            this$0.editTextpassword.clear();
            DialogUtil.showMessage((Context) this$0.ctx, val$nullMsg);
            this$0.closeKeyBoard();
            return;
        }
        if (!this$0.editTextpassword.checkMatch()) {
            this$0.editTextpassword.clear();
            DialogUtil.showMessage((Context) this$0.ctx, val$errorMsg);
            this$0.act.runOnUiThread(new DigitMismatchCloseTask(this));
            return;
        }
        this$0.editTextpassword.setCipherKey(val$cipherKey);
        final String output1 = this$0.editTextpassword.getOutput1();
        final int[] passLevel = this$0.editTextpassword.getPassLevel();
        // cipher text | second output | length | password strength
        final String result = new StringBuilder().append(output1).append("|").append(this$0.editTextpassword.getOutput2()).append("|").append(Integer.toString(this$0.editTextpassword.getOutput3())).append("|").append(Integer.toString(passLevel[0])).toString();
        this$0.editTextpassword.clear();
        AppLog.info(this$0.tag, "获取密文");
        AppLog.info(this$0.tag, "获取密文");
        AppConfig2.secondPassGuardEdit = null;
        this$0.editTextpassword.StopPassGuardKeyBoard();
        this$0.act.runOnUiThread(new DigitSubmitCloseTask(this));
        AppLog.info(this$0.tag, new StringBuilder().append("启动完成后通知信息请求的callback1:").append(this$0.callBack).toString());
        this$0.act.runOnUiThread(new DigitResultTask(this, result));
    }
}
