/*
 * Calls getJiFen on the owner on its own thread. It then starts the home action with load_url
 * INTEGRATION_MARKET_INDEX, busiId 1004, no action_url and the title shown, without a transition
 * animation.
 */
package cn.com.brinevik.mbank.webkitjsimpl;

import android.content.Intent;
import android.os.Bundle;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.AppLog;

class PointsMarketTask extends Thread {
    
    final SysClientJsImpl owner;
    
    PointsMarketTask(final SysClientJsImpl owner) {
        super();
        this.owner = owner;
    }
    
    
    public void run() {
        this.owner.getJiFen();
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        AppLog.debug(this.owner.tag, "理财超市,基金超市,客户之声 不需要登录,直接加载页面.");
        bundle.putString("action_url", null);
        bundle.putString("load_url", "INTEGRATION_MARKET_INDEX");
        bundle.putBoolean("isNotShowTitle", false);
        bundle.putString("busiId", "1004");
        intent.putExtras(bundle);
        intent.setAction("cn.com.landania.mbank.xw.action.home");
        this.owner.act.startActivity(intent);
        this.owner.act.overridePendingTransition(0, 0);
        // finishAllActivities runs only after the new activity has been started, and this activity
        // finishes after it.
        YTActivity.finishAllActivities();
        this.owner.act.finish();
    }
}
