/*
 * Installed as the page client when a location fix exists: once the map page finishes, it runs the
 * device-location script and then the outlet marker script on the activity's WebView.
 */
package cn.com.landania.mbank.activity.node;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MapPageClient extends WebViewClient {

    final String locationScript;

    final String markerScript;

    final MapMarkerLoader loader;

    MapPageClient(MapMarkerLoader mapMarkerLoader, String locationScript, String markerScript) {

        this.loader = mapMarkerLoader;
        this.markerScript = markerScript;
        this.locationScript = locationScript;
    }

    /**
     * 页面加载完成后先标注当前位置，再标注网点
     */
    @Override
    public final void onPageFinished(WebView view, String url) {

        // Both scripts run again on every page finish of that WebView while this client stays
        // installed.
        loader.activity.webView
                .loadUrl(locationScript);

        loader.activity.webView
                .loadUrl(markerScript);

    }
}
