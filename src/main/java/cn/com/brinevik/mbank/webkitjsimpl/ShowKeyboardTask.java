/*
 * Hides the system keyboard, then opens one of two custom keyboards according to the keyboradType
 * field of the JSON request.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

class ShowKeyboardTask implements Runnable {
    final SysClientJsImpl owner;
    final String json;

    ShowKeyboardTask(SysClientJsImpl c, String str) {
        this.owner = c;
        this.json = str;
    }

    @Override
    public void run() {
        try {
            YTActivity.hideKeyboard(this.owner.act);
            // optString returns "" for a missing key, so a request without a type falls through to
            // the plain number keyboard.
            String keyboardType = new JSONObject(this.json).optString("keyboradType");
            // Only "account" selects the account keyboard, as in {"keyboradType":"account"};
            // "plainnum", "" or any other value opens the plain number keyboard.
            if (keyboardType == null || !keyboardType.equals("plainnum")) {
                if (keyboardType != null && keyboardType.equals("account")) {
                    this.owner.showAccountKeyboard(this.json);
                } else {
                    this.owner.showPlainNumKeyborad(this.json);
                }
            } else {
                this.owner.showPlainNumKeyborad(this.json);
            }
        } catch (JSONException e) {
            AppLog.error(this.owner.tag, e.toString() + " : showCallNumFun() error !", e);
        }
    }
}
