/*
 * Runs on the UI thread after an upload reply arrives: passes the home's cached image address to
 * the page's getImageAddress script, then posts message 1 to handler2, doing neither when the
 * WebView is null.
 */
package cn.com.landania.mbank.activity.account;

final class ImageAddressNotifier implements Runnable {
    ImageAddressNotifier(ImageSaveTask imageSaveTask) {
    	this.saver = imageSaveTask;
	}
	final ImageSaveTask saver;

	@Override
    public final void run() {
        if (saver.home.webView != null) {
            saver.home.webView.loadUrl("javascript:getImageAddress('"
                    + saver.home.cachedUrl + "')");
            saver.home.handler2.sendEmptyMessage(1);
        }
    }
};
