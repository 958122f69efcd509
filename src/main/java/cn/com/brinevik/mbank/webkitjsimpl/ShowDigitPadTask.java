/*
 * Starts the digit keyboard activity, passing the request's "right" value as the digit extra along
 * with the initial text. Before that, it records the page's callback and registers a listener that
 * returns the result.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.keyboard.DigitKeyboardAct;

import org.json.JSONException;
import org.json.JSONObject;

class ShowDigitPadTask implements Runnable {
    final SysClientJsImpl owner;
    final String json;

    ShowDigitPadTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.json = str;
    }

    @Override
    public void run() {
        try {
            JSONObject imgobj = new JSONObject(this.json);
            int digit = imgobj.getInt("right");
            String num = imgobj.getString("text");
            Intent intent = new Intent(this.owner.act, DigitKeyboardAct.class);
            intent.putExtra("digit", digit);
            intent.putExtra("number", num);
            // Set before the activity starts, so DigitConfirmListener calls this request's
            // function.
            this.owner.callback = imgobj.getString("callback");
            DigitKeyboardAct.setCallback(new DigitConfirmListener(this));
            this.owner.act.startActivity(intent);
        } catch (JSONException e) {
            AppLog.error(this.owner.tag, e.toString() + " ：" + " showdigitpad()", e);
        }
    }
}
