/*
 * Shows the in-window number pad in plain (non-password) mode. The pad and its view are created
 * once and reused, then filled from the JSON request and made visible through the owner.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.pad.PasswordKeyPad;

import org.json.JSONObject;

class ShowCallNumPadTask implements Runnable {
    final SysClientJsImpl owner;
    final String json;

    ShowCallNumPadTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.json = str;
    }

    @Override
    public void run() {
        try {
            // callNumdpk and callNumview are created together, so later calls reuse the same pad.
            if (this.owner.callNumview == null) {
                this.owner.callNumdpk = new PasswordKeyPad(this.owner.ctx, this.owner);
                this.owner.callNumview = this.owner.callNumdpk.inflateView();
            }
            AppLog.debug(this.owner.tag, "msg call num:" + this.json);
            JSONObject printObj = new JSONObject(this.json);
            // text and length are both required here, unlike the password pad, which defaults
            // length to 6.
            this.owner.callNumdpk.setInitialText(printObj.getString("text"), printObj.getInt("length"));
            this.owner.callNumdpk.setPasswordMode(false);
            this.owner.callNumcallback = printObj.getString("callback");
            this.owner.showCallNumView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
