package cn.com.brinevik.mbank.webkitjsimpl;

import cn.cmbc.passguard.doAction;
import android.view.View;

class SysClientJsImpl$82 implements doAction {
    
    final SysClientJsImpl this$0;
    
    SysClientJsImpl$82(final SysClientJsImpl this$0) {
        super();
        this.this$0 = this$0;
    }
    
    
    public void doActionFunction() {
        this$0.digitview.setVisibility(View.GONE);
    }
}
