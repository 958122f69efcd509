/*
 * Shows the loading layer, resolves text as a key through UrlManager.getUrl and loads the
 * resulting URL into the given WebKitView.
 */
package cn.com.landania.mbank.activity;

import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.views.WebKitView;

final class YTActivityShowResultRunnable implements Runnable{
	
	final YTActivity activity;
	final WebKitView view;
	final String text;
	
	YTActivityShowResultRunnable(final YTActivity activity,final WebKitView view,final String text){
		this.activity = activity;
		this.view = view;
		this.text = text;
	}
	
	@Override
	public final void run() {
		activity.showLoading();
		String url = UrlManager.getUrl(text);
		view.loadUrl(url, "");
	}
}
