/*
 * Opens the plain number keyboard activity with the text and length limit from a JSON request. The
 * confirmed value is routed to the page through callNumcallback.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.keyboard.PlainNumKeyboardAct;

import org.json.JSONObject;

class ShowPlainNumKeyboardTask implements Runnable {
    final SysClientJsImpl owner;
    final String json;

    ShowPlainNumKeyboardTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.json = str;
    }

    @Override
    public void run() {
        try {
            // text, length and callback are all required; if one is missing, the launch is skipped
            // and the error is logged.
            JSONObject imgObj = new JSONObject(this.json);
            Intent intent = new Intent(this.owner.act, PlainNumKeyboardAct.class);
            intent.putExtra("text", imgObj.getString("text"));
            intent.putExtra("lengthLimit", imgObj.getInt("length"));
            // Must be set before the activity starts, because PlainNumConfirmListener reads this
            // field at confirm time.
            this.owner.callNumcallback = imgObj.getString("callback");
            PlainNumKeyboardAct.setCallback(new PlainNumConfirmListener(this));
            this.owner.act.startActivity(intent);
        } catch (Exception e) {
            AppLog.error(this.owner.tag, e.toString() + " : showPlainNumKeyborad() error !", e);
        }
    }
}
