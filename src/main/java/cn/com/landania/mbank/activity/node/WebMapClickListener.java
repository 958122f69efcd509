/*
 * Opens the branch map for the displayed outlet, sending its coordinates, area, name, address and
 * distance from NodeMessageActivity with node type "0" through an implicit intent. Unlike the ATM
 * map listener, it sends no UnionPay flag or ATM function and starts the activity directly on
 * NodeMessageActivity.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.AppLog;

final class WebMapClickListener implements View.OnClickListener {

    final NodeMessageActivity activity;

    WebMapClickListener(NodeMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppLog.info(activity.logTag, "网点地图......1...");
        Intent intent = new Intent();
        intent.setAction("cn.com.landania.mbank.xw.action.webmap.activity");
        Bundle bundle = new Bundle();
        bundle.putString("nodeType", "0");
        bundle.putDouble("posX", activity.posX);
        bundle.putDouble("posY", activity.posY);
        bundle.putString("title", "地图信息");
        bundle.putString("area", activity.area);
        bundle.putString("name", activity.bankName);
        bundle.putString("address", activity.bankAddress);
        bundle.putString("distance", activity.distance);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        // Passing zero for both animation resources disables the transition.
        activity.overridePendingTransition(0, 0);
        AppLog.info(activity.logTag, "网点地图......2...");

    }
}
