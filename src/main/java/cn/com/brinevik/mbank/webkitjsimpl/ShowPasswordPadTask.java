/*
 * Shows the password number pad, creating the pad and its view only once. It sets the initial text
 * and length from the JSON request, switches to password mode and stores passwdtcallback before
 * asking the owner to display the pad.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.pad.PasswordKeyPad;

import org.json.JSONObject;

class ShowPasswordPadTask implements Runnable {
    final SysClientJsImpl owner;
    final String json;

    ShowPasswordPadTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.json = str;
    }

    @Override
    public void run() {
        try {
            if (this.owner.passwdview == null) {
                this.owner.passwordKeyPad = new PasswordKeyPad(this.owner.ctx, this.owner);
                this.owner.passwdview = this.owner.passwordKeyPad.inflateView();
            }
            AppLog.debug(this.owner.tag, "msg:" + this.json);
            JSONObject jSONObject = new JSONObject(this.json);
            // length is optional and defaults to 6, so {"text":"","callback":"f"} passes 6 to
            // setInitialText.
            this.owner.passwordKeyPad.setInitialText(jSONObject.getString("text"), jSONObject.has("length") ? jSONObject.getInt("length") : 6);
            this.owner.passwordKeyPad.setPasswordMode(true);
            this.owner.passwdtcallback = jSONObject.getString("callback");
            this.owner.showPassWdPadView();
        } catch (Exception e) {
            AppLog.error(this.owner.tag, "show 交易密码数字键盘 error!", e);
        }
    }
}
