package cn.com.brinevik.mbank.webkitjsimpl;

import cn.cmbc.passguard.doAction;
import android.view.View;

class HideDigitViewAction implements doAction {
    
    final SysClientJsImpl this$0;
    
    HideDigitViewAction(final SysClientJsImpl this$0) {
        super();
        this.this$0 = this$0;
    }
    
    
    public void doActionFunction() {
        this$0.digitview.setVisibility(View.GONE);
    }
}
