/*
 * Submit button of the password keyboard. Empty or mismatched input is rejected with a message.
 * Otherwise it builds the encrypted result, clears and stops the keyboard, and then posts the
 * close and the result to the UI thread in that order.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;

class DigitSubmitListener implements View.OnClickListener {
    
    final String nullMsg;
    final String errorMsg;
    final String cipherKey;
    final SysClientJsImpl owner;
    
    DigitSubmitListener(final SysClientJsImpl owner, final String nullMsg, final String errorMsg, final String cipherKey) {
        super();
        this.owner = owner;
        this.nullMsg = nullMsg;
        this.errorMsg = errorMsg;
        this.cipherKey = cipherKey;
    }
    
    
    public void onClick(final View view) {
        owner.editTextpassword.clearFocus();
        // Output3 fills the length field of the result below; a value of zero or less rejects the
        // input.
        if (owner.editTextpassword.getOutput3() <= 0) {
            owner.editTextpassword.clear();
            DialogUtil.showMessage(owner.ctx, nullMsg);
            owner.closeKeyBoard();
            return;
        }
        if (!owner.editTextpassword.checkMatch()) {
            owner.editTextpassword.clear();
            DialogUtil.showMessage(owner.ctx, errorMsg);
            owner.act.runOnUiThread(new DigitMismatchCloseTask(this));
            return;
        }
        // The cipher key is set before any output is read.
        owner.editTextpassword.setCipherKey(cipherKey);
        final String output1 = owner.editTextpassword.getOutput1();
        final int[] passLevel = owner.editTextpassword.getPassLevel();
        // cipher text | second output | length | password strength
        final String result = new StringBuilder().append(output1).append("|").append(owner.editTextpassword.getOutput2()).append("|").append(Integer.toString(owner.editTextpassword.getOutput3())).append("|").append(Integer.toString(passLevel[0])).toString();
        // The field is cleared only after all outputs have been read.
        owner.editTextpassword.clear();
        AppLog.info(owner.tag, "获取密文");
        AppLog.info(owner.tag, "获取密文");
        AppConfig2.secondPassGuardEdit = null;
        owner.editTextpassword.StopPassGuardKeyBoard();
        owner.act.runOnUiThread(new DigitSubmitCloseTask(this));
        AppLog.info(owner.tag, new StringBuilder().append("启动完成后通知信息请求的callback1:").append(owner.callBack).toString());
        owner.act.runOnUiThread(new DigitResultTask(this, result));
    }
}
