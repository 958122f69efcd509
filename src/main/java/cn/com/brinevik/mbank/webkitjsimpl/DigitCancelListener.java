/*
 * Cancel button of the password keyboard: clears AppConfig2.secondPassGuardEdit, stops the
 * keyboard and closes it, ignoring any exception from closeKeyBoard.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

class DigitCancelListener implements View.OnClickListener {
    
    final SysClientJsImpl owner;
    
    DigitCancelListener(final SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }
    
    
    public void onClick(final View v) {
        AppConfig2.secondPassGuardEdit = null;
        owner.editTextpassword.StopPassGuardKeyBoard();
        try {
            owner.closeKeyBoard();
        } catch (Exception e) {
        }
    }
}
