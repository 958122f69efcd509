package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;
import android.os.Bundle;

class CitySelectTask implements Runnable {
    
    final String val$jsonmMsg;
    final SysClientJsImpl this$0;
    
    CitySelectTask(final SysClientJsImpl this$0, final String jsonmMsg) {
        super();
        this.this$0 = this$0;
        this.val$jsonmMsg = jsonmMsg;
    }
    
    
    public void run() {
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        bundle.putString("CityJson", val$jsonmMsg);
        intent.putExtra("ChoiceCity", bundle);
        intent.setAction("cn.com.landania.mbank.xw.activity.eshop.pinying.HuiLifeCitySelectActivity");
        this$0.act.startActivityForResult(intent, 1001);
        this$0.act.overridePendingTransition(0, 0);
    }
}
