/*
 * Builds marker scripts for the local map page and arranges for them to run once the page has
 * loaded. run() executes on this background thread and picks one of three paths from isShops and
 * mark. Every WebView call is queued onto the UI thread, where the calls run in the order they
 * were posted: first install a WebViewClient that carries the scripts, then load the asset page,
 * so that client's onPageFinished injects them. jsNumber and jsString turn the stored fields into
 * literals that can be spliced into javascript: URLs.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.LocationInfo;
import cn.com.brinevik.mbank.util.LocationUtil;

final class WebMapLoaderThread extends Thread{
	
	final WebMapActivity activity;
	/**
	 * WebMapLoadUrlsRunnable compares this with equals, so it must be non-null on the shop path.
	 * In run(), the value true selects the single-marker path.
	 */
	String locatedFlag;
	private String distance, lngValue, latValue, title;
	/**
	 * Stays empty when the two-argument constructor is used, and that constructor also leaves
	 * distance and the coordinates null.
	 */
	private String iconName = "";
	
	public WebMapLoaderThread(WebMapActivity activity, String isLocatedFlag) {
		this.activity = activity;
		this.locatedFlag = isLocatedFlag;
	}
	
	/**
	 * 传入对象
	 */
	public WebMapLoaderThread(WebMapActivity activity, String distance, String isLocatedFlag,
			String lngValue, String latValue, String title, String iconName) {
		this.activity = activity;
		this.distance = distance;
		this.locatedFlag = isLocatedFlag;
		this.lngValue = lngValue;
		this.latValue = latValue;
		this.title = title;
		
		// iconName must be non-null because endsWith is called on it. A name ending in png is
		// kept, 0 becomes bluedot.png and anything else becomes otherdot.png; for example, 5 gives
		// otherdot.png.
		if (iconName.endsWith("png")) {
			this.iconName = iconName;
		} else {
			if ("0".equals(iconName)) {
				this.iconName = "bluedot.png";
			} else {
				this.iconName = "otherdot.png";
			}
		}
	}

	/** WebView 只能在界面线程使用：按顺序排到界面线程执行。 */
	private void onUiThread(Runnable task) {
		activity.activity.runOnUiThread(task);
	}

	@Override
	public final void run() {
		// Inside the anonymous Runnables, this refers to the Runnable, so the thread is captured
		// here for the client constructors.
		final WebMapLoaderThread self = this;
		final String markerStr;
		// Shop path: register the JS bridge, load the page, then set WebMapLoadedClient. That
		// client's onPageFinished runs the jsUrls and sends message 1 itself.
		if(activity.isShops){
			activity.loadHandler.sendEmptyMessage(0);
			onUiThread(new Runnable() {
				@Override
				public void run() {
					activity.webView.addJavascriptInterface(
							new WebMapJsInterface(activity), "sysWebEshopjs");
				}
			});
			activity.activity.runOnUiThread(new WebMapLoadPageRunnable(this));
			onUiThread(new Runnable() {
				@Override
				public void run() {
					activity.webView.setWebViewClient(new WebMapLoadedClient(self));
				}
			});
		} else if(activity.mark!=null && activity.mark.equals("isEshop")){
			activity.loadHandler.sendEmptyMessage(0);
			final LocationInfo currentLocation = LocationUtil.getInstance(activity.getApplicationContext()).getLocationInfo();
			// Only markerStr is handed to the client, which runs it after the page load queued
			// below.
			markerStr = "javascript:markerAtWithInfoWindowShop("
					+ jsNumber(lngValue) + "," + jsNumber(latValue) + ",'" + jsString(title) + "','"
					+ jsString(iconName) +"',12,'"+jsString(activity.address)+"')";
			final String myLoc = "javascript:markerAt("+currentLocation.getLongitude()+","+currentLocation.getLatitude()+",'我的位置','myloc.png',12)";
			AppLog.info(activity.tag,"当前的位置坐标:"+myLoc);
			if (distance.endsWith("米")) {
				try {
					Float.parseFloat(distance.replaceAll("距离|米|：|:", "").trim());
				} catch (Exception e) {
				}
			}
			onUiThread(new Runnable() {
				@Override
				public void run() {
					activity.webView.setWebViewClient(new WebMapMarkerClient(self, markerStr));
				}
			});
			activity.activity.runOnUiThread(new WebMapInitRunnable(this));
			activity.refreshHandler.sendEmptyMessage(1);
			AppLog.debug(activity.tag, "地图加载完成！");
		} else {
			// 我的位置标志显示判断
			if (distance == null || "true".equals(locatedFlag)) {// 用户当前位置附近网点搜索
				activity.loadHandler.sendEmptyMessage(0);
				markerStr = "javascript:markerAt(" + jsNumber(lngValue) + ","
						+ jsNumber(latValue) + ",'" + jsString(title) + "','"
						+ jsString(iconName) +"',12)";
				AppLog.info(activity.tag,"当前的位置坐标:"+markerStr);
				onUiThread(new Runnable() {
					@Override
					public void run() {
						activity.webView.setWebViewClient(new WebMapSingleMarkerClient(self, markerStr));
					}
				});
			} else {
				activity.loadHandler.sendEmptyMessage(0);
				final LocationInfo currentLocation = LocationUtil.getInstance(activity.getApplicationContext()).getLocationInfo();
				final String myLoc = "javascript:markerAt("+currentLocation.getLongitude()+","+currentLocation.getLatitude()
						+",'我的位置','myloc.png',12)";
				AppLog.info(activity.tag,"当前的位置坐标:"+myLoc);
				int minZoomLevel = 12;// 设置默认级别
				// Example: 距离：320米 strips down to 320, which is at most 500, so the zoom is 14; a
				// distance of 800 gives 13. Text that does not end in 米, or that does not parse,
				// keeps the zoom at 12.
				if (distance.endsWith("米")) {
					try {
						Float minZoomsixteen = Float.parseFloat(distance.replaceAll("距离|米|：|:", "").trim());
						if (minZoomsixteen <= 500) {// 距离不超过500米，则显示14级别大小
							minZoomLevel = 14;
						} else if (minZoomsixteen > 500) {// 距离大于500米，则显示13级别大小
							minZoomLevel = 13;
						}
					} catch (Exception e) {
					}
				}
				final String marker = "javascript:markerAt(" + jsNumber(lngValue) + ","
						+ jsNumber(latValue) + ",'" + jsString(title) + "','"
						+ jsString(iconName) + "'," + minZoomLevel + ")";
				AppLog.info(activity.tag,"网点坐标:"+marker);
				// WebMapMarkersRunnable runs myLoc first, then marker.
				onUiThread(new Runnable() {
					@Override
					public void run() {
						activity.webView.setWebViewClient(new WebMapMarkersClient(self, myLoc, marker));
					}
				});
			}
			// This reload is queued after the client task, so its page finish reaches the new
			// client.
			activity.activity.runOnUiThread(new WebMapReloadRunnable(this)); // 执行刷新地图
			// This is sent as soon as the work is queued, without waiting for onPageFinished.
			activity.refreshHandler.sendEmptyMessage(1);
			AppLog.debug(activity.tag, "地图加载完成！");
		}
	}

	/**
	 * null gives null, a padded 116.4 gives 116.4, 1e2 gives 100.0 and unparseable text gives NaN,
	 * so raw input never reaches the script.
	 */
	private static String jsNumber(String value) {
		if (value == null) {
			return "null";
		}
		try {
			return Double.toString(Double.parseDouble(value.trim()));
		} catch (NumberFormatException e) {
			return "NaN";
		}
	}

	private static String jsString(String value) {
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '%'
					|| c == '<' || c == '>' || c == '&' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
}
