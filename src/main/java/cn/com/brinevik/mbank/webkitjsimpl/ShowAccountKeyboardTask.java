/*
 * Opens the account keyboard activity with the initial text and length limit from a JSON request.
 * It also registers a listener that forwards the confirmed value to the page.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.keyboard.AccountKeyboardAct;

import org.json.JSONObject;

class ShowAccountKeyboardTask implements Runnable {
    final SysClientJsImpl owner;
    final String json;

    ShowAccountKeyboardTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.json = str;
    }

    @Override
    public void run() {
        try {
            // Expects the keys text, length and callback. A missing key throws, the error is
            // logged below, and no activity is started.
            JSONObject imgObj = new JSONObject(this.json);
            Intent intent = new Intent(this.owner.act, AccountKeyboardAct.class);
            intent.putExtra("text", imgObj.getString("text"));
            intent.putExtra("lengthLimit", imgObj.getInt("length"));
            // Stored before the activity starts, so the confirm listener reads this request's
            // function name.
            this.owner.callNumcallback = imgObj.getString("callback");
            AccountKeyboardAct.setCallback(new AccountConfirmListener(this));
            this.owner.act.startActivity(intent);
        } catch (Exception e) {
            AppLog.error(this.owner.tag, e.toString() + ": showAccountKeyboard() error !", e);
        }
    }
}
