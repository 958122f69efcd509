/*
 * Hides the owner's digit pad view; view must be non-null, or run throws.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.view.View;

class HideViewTask implements Runnable {
    final SysClientJsImpl owner;

    HideViewTask(SysClientJsImpl c) {
        this.owner = c;
    }

    @Override
    public void run() {
        this.owner.view.setVisibility(View.GONE);
    }
}
