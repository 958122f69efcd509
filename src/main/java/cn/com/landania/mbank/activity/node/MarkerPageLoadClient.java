/*
 * Page client for the single-marker case: when the map page finishes, it posts a
 * MarkerLoadRunnable through runOnUiThread, which runs script on the activity's WebView.
 */
package cn.com.landania.mbank.activity.node;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class MarkerPageLoadClient extends WebViewClient {

    final String script;

    final MapMarkerLoader loader;

    MarkerPageLoadClient(MapMarkerLoader loader, String string) {

        this.loader = loader;
        this.script = string;
    }

    /**
     * 页面加载完成后标注网点位置
     */
    @Override
    public final void onPageFinished(WebView view, String url) {

        loader.activity.runOnUiThread(new MarkerLoadRunnable(this));
    }
}
