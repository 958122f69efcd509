/*
 * Makes the owner's digit pad view visible; view must already be created, or run throws.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

class ShowViewTask implements Runnable {
    final SysClientJsImpl owner;

    ShowViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        this.owner.view.setVisibility(View.VISIBLE);
    }
}
