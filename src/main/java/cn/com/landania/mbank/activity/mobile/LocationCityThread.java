package cn.com.landania.mbank.activity.mobile;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.List;

import org.dom4j.Node;

final class LocationCityThread extends Thread {
    final GridViewItemActivity activity;

    LocationCityThread(GridViewItemActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks for a missing hui-life status, then looks up the city for the current position.
     * Message 20 is always sent afterwards, so the handler continues whether or not the lookup
     * succeeded, and finds the status known.
     */
    public final void run() {
        // A failing status query is only logged, so the location lookup still runs.
        try {
            activity.queryStatus();
        } catch (Exception e) {
            AppLog.debug(activity.tag, e.getMessage(), e);
        }
        activity.latitude = activity.locationInfo.getLatitude();
        activity.longitude = activity.locationInfo.getLongitude();
        AppLog.log(activity.tag, " jingweidu:" + activity.latitude + "  " + activity.longitude);
        // Zero or negative coordinates count as no position. The lookup is skipped and cityName
        // and cityId keep their previous values.
        if (!(activity.latitude > 0 && activity.longitude > 0)) {
            activity.handler.sendEmptyMessage(20);
        } else {
            String url = UrlManager.buildServerUrl("huishenghuo");
            // Latitude fills @posX and longitude fills @posY.
            String json = XmlHttpClient.fetch(url.replace("@mobileMac", AndroidUtil.getMacAddress(activity.getApplicationContext())).
                    replace("@posX", "" + activity.latitude).replace("@posY", "" + activity.longitude));
            if (!json.equals("")) {
                List nodeList = XmlParser.selectResultNodes(json);
                // Only the first returned node is used.
                if (nodeList != null) {
                    activity.cityName = XmlParser.getNodeText((Node) nodeList.get(0), "cityName");
                    activity.cityId = XmlParser.getNodeText((Node) nodeList.get(0), "cityId");
                }
                activity.handler.sendEmptyMessage(20);
            } else {
                activity.handler.sendEmptyMessage(20);
            }
        }
    }
}
