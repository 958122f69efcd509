/*
 * WebMapLoaderThread registers an instance with the map WebView under the name sysWebEshopjs.
 */
package cn.com.landania.mbank.activity;

final class WebMapJsInterface{
	
	final WebMapActivity activity;

	public WebMapJsInterface(WebMapActivity activity) {
		this.activity = activity;
	}
}
