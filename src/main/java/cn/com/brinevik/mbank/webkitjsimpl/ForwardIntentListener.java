/*
 * Dialog click handler that starts the stored intent from the owner's activity and then calls its
 * afterPageOpened hook. which is never checked, so every button it is attached to forwards.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.DialogInterface;
import android.content.Intent;

class ForwardIntentListener implements DialogInterface.OnClickListener {
    
    final Intent intentForward;
    final SysClientJsImpl owner;
    
    ForwardIntentListener(final SysClientJsImpl owner, final Intent intentForward) {
        super();
        this.owner = owner;
        this.intentForward = intentForward;
    }
    
    
    public void onClick(final DialogInterface dialog, final int which) {
        this.owner.act.startActivity(this.intentForward);
        this.owner.act.afterPageOpened();
    }
}
