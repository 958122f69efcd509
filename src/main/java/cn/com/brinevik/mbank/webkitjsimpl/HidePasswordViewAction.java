/*
 * Callback that sets the owner's jianpanview to GONE, hiding it and releasing its layout space.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.cmbc.passguard.doAction;
import android.view.View;

class HidePasswordViewAction implements doAction {
    final SysClientJsImpl owner;

    HidePasswordViewAction(SysClientJsImpl impl) {
        this.owner = impl;
    }

    public void doActionFunction() {
        this.owner.jianpanview.setVisibility(View.GONE);
    }
}
