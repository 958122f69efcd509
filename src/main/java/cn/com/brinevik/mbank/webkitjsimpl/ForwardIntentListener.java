package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.DialogInterface;
import android.content.Intent;

class ForwardIntentListener implements DialogInterface.OnClickListener {
    
    final Intent val$intentForward;
    final SysClientJsImpl this$0;
    
    ForwardIntentListener(final SysClientJsImpl this$0, final Intent intentForward) {
        super();
        this.this$0 = this$0;
        this.val$intentForward = intentForward;
    }
    
    
    public void onClick(final DialogInterface dialog, final int which) {
        this.this$0.act.startActivity(this.val$intentForward);
        this.this$0.act.afterPageOpened();
    }
}
