/*
 * Builds, on the map thread's looper, the JavaScript calls that draw the map. There is one call
 * that centres on the device location and, for message 1, one marker call for each node. It then
 * hands a WebViewClient to the UI thread, which runs those scripts once the page finishes loading.
 * A missing location is reported to the UI handler as message 6.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebViewClient;

import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;

final class MapLoadHandler extends Handler {
	public MapLoadHandler(AtmQueryActivity atmController, Looper looper) {
		super(looper);
		activity = atmController;
		// markerCount is fixed here, so the handler must be built after items holds the nodes to
		// draw; nodes added later get no marker.
		markerCount = activity.items.size();
	}

	final AtmQueryActivity activity;

	String[] markerScripts;

	private String posX;
	private String posY;
	private String bankName;
	private String time = "";
	private String address;
	private String picture;
	private int markerCount;

	// 转义拼入js字符串的内容
	private static String escapeJs(String value) {
		if (value == null) {
			return null;
		}
		// Backslash is replaced first so the backslashes added for quotes and line breaks are not
		// doubled again; for example it's becomes it\'s. U+2028 and U+2029 are escaped because
		// they end a JavaScript string literal.
		return value.replace("\\", "\\\\").replace("'", "\\'")
				.replace("\"", "\\\"").replace("%", "\\x25")
				.replace("\r", "\\r").replace("\n", "\\n")
				.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
	}

	// 将坐标转换为js数值
	private static String toJsNumber(String value) {
		if (value != null) {
			try {
				// Emitting the parsed double keeps raw text out of the script; " 116.4 " becomes
				// 116.4, and "abc" or null becomes NaN.
				return String.valueOf(Double.parseDouble(value.trim()));
			} catch (NumberFormatException e) {
				// 非数值坐标按NaN处理
			}
		}
		return "NaN";
	}

	public final void handleMessage(Message msg) {
		// Stops when the screen is finishing so no scripts are queued for it.
		if (activity.activity.isFinishing()) {
			return;
		}

		LocationUtil locationUtil = LocationUtil.getInstance(activity.getApplicationContext());
		LocationInfo locationInfo = locationUtil.getLocationInfo();
		if (locationInfo == null) {
			// 告诉主线程
			activity.handler.sendEmptyMessage(6);
			return;
		}
		
		// 地图显示高度
		if (activity.searchRange == 5000) {
			activity.zoomLevel = 12;
		}

		String url2Load = "javascript:markerAtAndPanto("
				+ locationInfo.getLongitude() + "," + locationInfo.getLatitude()
				+ ",'我的位置','myloc.png'," + activity.zoomLevel + ")";

		if (msg.what == 1) {
			if (!activity.items.isEmpty()) {
				// 创建需要调用的打点的js
				markerScripts = new String[markerCount];

				for (int i = 0; i < markerCount; i++) {

					posX = activity.items.get(i).getPosX();
					posY = activity.items.get(i).getPosY();
					bankName = activity.items.get(i).getBankName();

					time = activity.items.get(i).getTime();

					address = activity.items.get(i).getAddress();

					// 如果存在对应的文件
					if (activity.codeMap.containsKey(bankName)) {
						picture = activity.codeMap.get(bankName);
					} else {
						picture = "bankicon_default.png";
					}
					
					//加入对民生的处理判断
					if(activity.atmType == 0){
						// atmType 0 overrides the codeMap lookup, so every marker then gets this
						// one icon.
						picture="bankicon_minsheng_3.png";
					}
					
					// The trailing i passes the node's index in items to the page.
					String url = "javascript:markerAtWithInfoWindow("
							+ toJsNumber(posX) + "," + toJsNumber(posY) + ",'" + escapeJs(bankName) + "','"
							+ picture + "'," + activity.zoomLevel + ",'" + escapeJs(time)
							+ "','" + escapeJs(address) + "'," + i + ")";

					markerScripts[i] = url;
				}
			}
		}
		WebViewClient client = null;
		// Codes 2 and 3, a query with no data or one that failed, only centre the map on the
		// current position with no markers.
		if (msg.what == 1) {
			// 页面加载完毕后在WebMap.html中开始调用打点的脚本进行打点
			client = new MarkerPageClient(this, url2Load);
		} else if (msg.what == 2 || msg.what == 3) {
			// webview 方式定位
			client = new MapUrlPageClient(this, url2Load);
		}
		// The client is set and the page loaded on the UI thread; the scripts run from the
		// client's onPageFinished.
		activity.runOnUiThread(new WebMapLoadRunnable(activity.webView, client));

	}
}
