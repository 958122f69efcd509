/*
 * Callback that hides the owner's digitview by setting it to GONE, which also gives up its layout
 * space.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.cmbc.passguard.doAction;
import android.view.View;

class HideDigitViewAction implements doAction {
    
    final SysClientJsImpl owner;
    
    HideDigitViewAction(final SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }
    
    
    public void doActionFunction() {
        owner.digitview.setVisibility(View.GONE);
    }
}
