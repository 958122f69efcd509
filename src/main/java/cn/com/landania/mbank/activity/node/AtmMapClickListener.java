/*
 * Responds to a tap on the ATM map entry. It packs the current outlet's coordinates, name, area,
 * address, distance and ATM details from NodeMessageActivity into a Bundle, then starts whichever
 * activity handles the ATM map action. Fields are read from the activity at tap time, so they
 * reflect its latest values.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;

final class AtmMapClickListener implements View.OnClickListener {

    final NodeMessageActivity activity;

    AtmMapClickListener(NodeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.info(activity.logTag, "ATM机地图 ......1...");
        Intent intent = new Intent();
        // 地图查询的隐式意图标志
        intent.setAction("cn.com.landania.mbank.xw.action.atmsinglewebmap.activity");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isUnionPayAtm", activity.unionPayAtm);
        // Node type "1" is sent here, while WebMapClickListener sends "0" for the branch map.
        bundle.putString("nodeType", "1");
        bundle.putBoolean("isFromNodeMessage", true);
        bundle.putDouble("posX", activity.posX);
        bundle.putDouble("posY", activity.posY);
        bundle.putString("name", activity.bankName);
        bundle.putString("atmFucntion", activity.atmFunction);
        bundle.putString("area", activity.area);
        bundle.putString("address",
                activity.bankAddress);
        bundle.putString("distance", activity.distance);
        AppLog.info(activity.logTag,
                "distance:" + activity.distance);
        bundle.putString("title", "地图信息");
        intent.putExtras(bundle);
        activity.context.startActivity(intent);
        // Passing zero for both animation resources turns off the transition.
        activity.overridePendingTransition(0, 0);
        AppLog.info(activity.logTag, "ATM机地图 ......2...");
    }
}
