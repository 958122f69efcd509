/*
 * Opens the city picker with the page's JSON stored as the CityJson string inside a ChoiceCity
 * bundle. The result returns to owner.act's onActivityResult under request code 1001, and no
 * transition animation is shown.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;
import android.os.Bundle;

class CitySelectTask implements Runnable {
    
    final String jsonmMsg;
    final SysClientJsImpl owner;
    
    CitySelectTask(final SysClientJsImpl owner, final String jsonmMsg) {
        super();
        this.owner = owner;
        this.jsonmMsg = jsonmMsg;
    }
    
    
    public void run() {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("CityJson", jsonmMsg);
        intent.putExtra("ChoiceCity", bundle);
        intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.HuiLifeCitySelectActivity");
        owner.act.startActivityForResult(intent, 1001);
        owner.act.overridePendingTransition(0, 0);
    }
}
