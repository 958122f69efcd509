/*
 * Cancel handler that clears the global AppConfig2.passGuardEdit reference, stops the password
 * keyboard on editTextpassword1, then closes the keyboard view. Nothing is sent to the page.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

class PasswordCancelListener implements View.OnClickListener {
    final SysClientJsImpl owner;

    PasswordCancelListener(SysClientJsImpl impl) {
        this.owner = impl;
    }

    public void onClick(View v) {
        AppConfig2.passGuardEdit = null;
        this.owner.editTextpassword1.StopPassGuardKeyBoard();
        this.owner.closeKeyBoard();
    }
}
