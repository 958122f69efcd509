/*
 * Submit handler for the password field. It checks the input, and on success joins the field's
 * outputs into one string and hands it to PasswordResultTask on the UI thread, which calls the
 * page's callback. Every branch clears the field and closes the keyboard, so no input is left
 * after a click.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.DialogUtil;

class PasswordSubmitListener implements View.OnClickListener {
    final SysClientJsImpl owner;
    final String cipherKey;
    final String errorMsg;
    final String nullMsg;

    PasswordSubmitListener(SysClientJsImpl impl, String nullMsg, String errorMsg, String cipherKey) {
        this.owner = impl;
        this.nullMsg = nullMsg;
        this.errorMsg = errorMsg;
        this.cipherKey = cipherKey;
    }

    public void onClick(View v) {
        this.owner.editTextpassword1.clearFocus();
        // A getOutput3 value of zero or below takes this branch, shows nullMsg and sends nothing
        // to the page.
        if(this.owner.editTextpassword1.getOutput3() <= 0) {
            this.owner.editTextpassword1.clear();
            DialogUtil.showMessage(this.owner.ctx, this.nullMsg);
            this.owner.closeKeyBoard();
        } else if(!this.owner.editTextpassword1.checkMatch()) {
            this.owner.editTextpassword1.clear();
            DialogUtil.showMessage(this.owner.ctx, this.errorMsg);
            this.owner.closeKeyBoard();
        } else {
            // The cipher key is set before getOutput1 is read, so that output is produced with
            // this key.
            this.owner.editTextpassword1.setCipherKey(this.cipherKey);
            String value = this.owner.editTextpassword1.getOutput1();
            int[] lv = this.owner.editTextpassword1.getPassLevel();
            // Joins four parts with "|": output1, output2, output3 and the first pass-level entry.
            // For example, A, B, 6 and level 2 give A|B|6|2.
            value = value + "|" + this.owner.editTextpassword1.getOutput2() + "|" + Integer.toString(
                this.owner.editTextpassword1.getOutput3()) + "|" + lv[0];
            // The field is cleared only after every output has been read.
            this.owner.editTextpassword1.clear();
            AppLog.debug(this.owner.tag, "\u83b7\u53d6\u5bc6\u6587");
            AppLog.debug(this.owner.tag, "\u83b7\u53d6\u5bc6\u6587");
            AppLog.debug(this.owner.tag, "\u542f\u52a8\u5b8c\u6210\u540e\u901a\u77e5\u4fe1\u606f\u8bf7\u6c42\u7684callback1:" + this.owner.callBack);
            AppConfig2.passGuardEdit = null;
            this.owner.editTextpassword1.StopPassGuardKeyBoard();
            this.owner.closeKeyBoard();
            this.owner.act.runOnUiThread(new PasswordResultTask(this, value));
        }

    }
}
