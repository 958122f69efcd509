/*
 * Makes passwdview visible; it must be inflated beforehand, otherwise run throws.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

class ShowPasswordPadViewTask implements Runnable {
    final SysClientJsImpl owner;

    ShowPasswordPadViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        this.owner.passwdview.setVisibility(View.VISIBLE);
    }
}
