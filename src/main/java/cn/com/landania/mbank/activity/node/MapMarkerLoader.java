/*
 * Builds JavaScript calls that put outlet markers on a local web map page and hands them to the
 * activity's WebView. The constructor picks the marker icon from bankType. run, on this thread,
 * builds the script: a plain marker when isSelected is "true", otherwise a marker with pan and
 * zoom, plus a device marker when a location fix exists. The scripts go into a WebViewClient that
 * WebMapLoadRunnable installs on the UI thread before it loads the page, so they run from
 * onPageFinished.
 */
package cn.com.landania.mbank.activity.node;

import android.webkit.WebViewClient;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;

/**
 * 〈标注加载线程〉
 */
final class MapMarkerLoader
        extends
        Thread {

    final AtmWebMapActivity activity;

    private String distance;

    private String isSelected;

    private String lng;

    private String lat;

    private String bankName;

    private String bankType;

    /**
     * Stays empty when bankType is neither "0" nor "1".
     */
    private String markerIcon = "";

    public MapMarkerLoader(AtmWebMapActivity atmWebMapActivity, String distance, String isSelected,
            String lng, String lat, String bankName, String bankType) {

        this.activity = atmWebMapActivity;
        this.distance = distance;
        this.isSelected = isSelected;
        this.lng = lng;
        this.lat = lat;
        this.bankName = bankName;
        this.bankType = bankType;

        if ("0".equals(bankType)) {

            this.markerIcon = "bluedot.png";

        } else if ("1".equals(bankType)) {

            // For bankType "1", when activity.isUnionPayAtm is set, nodeTypeNames maps the bank
            // name to an icon, with a default icon for names it lacks; otherwise a fixed icon is
            // used.
            if (activity.isUnionPayAtm) {

                if (activity.nodeTypeNames.containsKey(bankName)) {

                    this.markerIcon = (String) activity.nodeTypeNames.get(bankName);

                } else {

                    this.markerIcon = "bankicon_default.png";
                }

            } else {

                this.markerIcon = "bankicon_minsheng_3.png";
            }

        }

    }

    /**
     * 获得坐标点加载地图
     */
    @Override
    public final void run() {

        activity.dataHandler.sendEmptyMessage(0);

        String myLat = "";

        String myLng = "";

        WebViewClient client;

        /* 已选区域时只标注网点位置 */
        if (this.isSelected.equals("true")) {

            final String script = "javascript:markerAt(" + numberLiteral(this.lng) + ","
                    + numberLiteral(this.lat) + ",'" + jsString(this.bankName) + "','"
                    + jsString(this.markerIcon) + "',14)";

            AppLog.debug(activity.className, "区域坐标:" + script);

            // WebMapLoadRunnable installs the client before it starts the page load, so
            // onPageFinished runs this script.
            client = new MarkerPageLoadClient(this
                    , script);

        } else {

            LocationUtil instance = LocationUtil.getInstance(activity.getApplicationContext());

            LocationInfo info = instance.getLocationInfo();

            // Without a fix, myLat and myLng stay empty, but that location script is then never
            // used, because the branch below picks MarkerPageLoadClient.
            if (info != null) {

                myLat = String.valueOf(info.getLatitude());

                myLng = String.valueOf(info.getLongitude());
            }

            final String myLocationScript = "javascript:simpleMarkerAt(" + myLng + "," + myLat
                    + ",'我的位置','myloc.png',13)";

            AppLog.debug(activity.className, "当前的位置坐标:" + myLocationScript);

            int zoom = 13;

            // Zoom is 13 unless distance ends in 米 and its number is at most 500. For "距离：320米",
            // stripping 距离, 米 and both colons leaves "320", so zoom becomes 14; "1200米" keeps 13,
            // and text that fails to parse also keeps 13.
            if (this.distance != null && this.distance.endsWith("米")) {

                try {

                    float f = Float.parseFloat(
                            this.distance.replaceAll("距离|米|：|:", "").trim());

                    if (f <= 500)
                        zoom = 14;

                } catch (Exception ignored) {
                }

            }

            final String script = "javascript:markerAtAndPanto(" + numberLiteral(this.lng) + ","
                    + numberLiteral(this.lat)
                    + ",'"
                    + jsString(this.bankName)
                    + "','"
                    + jsString(this.markerIcon) + "'," + zoom + ")";

            AppLog.debug(activity.className, "网点坐标:" + script);

            if (info != null) {
                client = new MapPageClient(this,
                        myLocationScript, script);
            } else {
                client = new MarkerPageLoadClient(this
                        , script);
            }

        }

        // The client and the page load are posted to the UI thread, which owns the WebView.
        activity.runOnUiThread(new WebMapLoadRunnable(activity.webView, client));

        // mapHandler gets message 1 as soon as the load is posted, before the page has finished or
        // any marker script has run.
        activity.mapHandler.sendEmptyMessage(1);

        AppLog.info(activity.className, "地图加载完成！");

    }

    /**
     * Parses the text as a double and prints it back, so only number text reaches the unquoted
     * script argument: " 116.40 " becomes "116.4", and null or non-numeric input gives "NaN".
     */
    private static String numberLiteral(String value) {

        try {
            return String.valueOf(Double.parseDouble(value.trim()));
        } catch (RuntimeException e) {
            return "NaN";
        }
    }

    private static String jsString(String value) {

        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%'
                    || c == '<' || c == '>' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

}
