/*
 * Makes callNumview visible; it must already exist, or run throws a NullPointerException.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

class ShowCallNumViewTask implements Runnable {
    final SysClientJsImpl owner;

    ShowCallNumViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        this.owner.callNumview.setVisibility(View.VISIBLE);
    }
}
