/*
 * Prepares the digit pad, creating and inflating it only once. It sets the pad's label from the
 * request's text, stores the callback, and then calls the owner's showFakeTitleBar.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.pad.DigitKeyPad;

import org.json.JSONObject;

class ShowNumPadTask implements Runnable {
    final SysClientJsImpl owner;
    final String json;

    ShowNumPadTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.json = str;
    }

    @Override
    public void run() {
        try {
            // right is read on every call but used only when the pad is first built, so later
            // values do not change an existing pad.
            int digit = new JSONObject(this.json).getInt("right");
            if (this.owner.view == null) {
                this.owner.digitKeyPad = new DigitKeyPad(this.owner.ctx, this.owner, digit);
                this.owner.view = this.owner.digitKeyPad.inflateView();
                // Focus changes of the new view are only logged.
                this.owner.view.setOnFocusChangeListener(new FocusLogListener(this));
            }
            this.owner.digitKeyPad.initInputLabel(new JSONObject(this.json).getString("text"));
            this.owner.callback = new JSONObject(this.json).getString("callback");
            this.owner.showFakeTitleBar();
        } catch (Exception e) {
            AppLog.error(this.owner.tag, "show numpard error", e);
        }
    }
}
