/*
 * Opens the phone dialer with the given number filled in, by starting a DIAL intent on a tel: URI
 * from the owner's activity. The user still has to place the call.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;
import android.net.Uri;

class DialTask implements Runnable {
    final SysClientJsImpl owner;
    final String callnum;

    DialTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.callnum = str;
    }

    @Override
    public void run() {
        Uri uri = Uri.parse("tel:" + this.callnum);
        this.owner.act.startActivity(new Intent("android.intent.action.DIAL", uri));
    }
}
