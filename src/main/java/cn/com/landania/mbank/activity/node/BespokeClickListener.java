/*
 * Opens the booking screen for the displayed outlet through an implicit intent. It passes the
 * outlet name from NodeMessageActivity, plus the opening time and institution id copied from the
 * activity's bankExtras bundle.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;

final class BespokeClickListener implements View.OnClickListener {

    final NodeMessageActivity activity;

    BespokeClickListener(NodeMessageActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        Bundle bundle =  new Bundle();
        bundle.putString("bankNames", activity.bankName);
        // Bundle.getString returns null when bankExtras lacks the key, so the booking screen then
        // receives a null value.
        bundle.putString("bankTimes", activity.bankExtras.getString("bankTime"));
        bundle.putString("bankId", activity.bankExtras.getString("bankId"));
        AppLog.info("NodeMessageActivity: ----", 
                "取得的机构号 :-----" + activity.bankExtras.getString("bankId") +
                " --机构名称：" + activity.bankName );
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // 我要预约的隐式意图标志
        intent.setAction("cn.com.landania.mbank.xw.action.node.bespoke");
        activity.startActivity(intent);
        // 取消Activity转场动画
        activity.overridePendingTransition(0, 0);
    }
}
