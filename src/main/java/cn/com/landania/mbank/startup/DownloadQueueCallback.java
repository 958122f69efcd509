/*
 * Drives the initial resource download queue one item at a time: each finished, stopped or failed
 * download pops the head of the loader's downloadQueue and starts it with this same listener, so
 * the chain ends when the queue is empty. On completion it also marks matching entries in the
 * loader's resources as loaded, saves the loader's jsonString as the resource version once every
 * resource is loaded, and sets a flag keyed by the app version when a guide resource arrives.
 */
package cn.com.landania.mbank.startup;

import cn.com.landania.mbank.download.DownloadListener;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.prefs.TipsPreferences;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

/** 下载队列回调 */
final class DownloadQueueCallback implements DownloadListener {
	final ResourceLoader loader;

    DownloadQueueCallback(ResourceLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onStop() {
        // A stopped download is not retried here; the queue simply moves on to the next item.
        if (loader.downloadQueue.size() > 0) {
            ResourceInfo resourceInfo = (ResourceInfo) loader.downloadQueue.get(0);
            // just remove, then download
            loader.downloadQueue.remove(resourceInfo);

            DownloadManager.getInstance(loader.context).download(resourceInfo.getUrl(), resourceInfo.getMd5(), loader.downloadListener);
        }
    }

    @Override
    public final void onError(final int errorCode) {

        if (loader.downloadQueue.size() > 0) {
            ResourceInfo resourceInfo = (ResourceInfo) loader.downloadQueue.get(0);
            // just remove, then download
            loader.downloadQueue.remove(resourceInfo);

            DownloadManager.getInstance(loader.context).download(resourceInfo.getUrl(), resourceInfo.getMd5(), loader.downloadListener);
        }
    }

    @Override
    public final void onComplete(final String url, final String md5) {

        // set 已经下载成功
        synchronized (loader.resources) {

            int size = loader.resources.size();
            // Every entry with the same URL is marked, so duplicate URLs in the list all count as
            // loaded.
            for (int i = 0; i < size; i++) {
                if (((ResourceInfo) loader.resources.get(i)).getUrl().equals(url)) {
                    ((ResourceInfo) loader.resources.get(i)).setLoaded();
                }
            }
        }

        synchronized (loader.resources) {

            int size = loader.resources.size();
            boolean isLoadedAll = true;
            for (int i = 0; i < size; i++) {
                if (!((ResourceInfo) loader.resources.get(i)).isLoaded()) {
                    isLoadedAll = false;
                    break;
                }
            }

            // An empty list never counts as fully loaded; with three resources, the version is
            // saved only by the completion that marks the third.
            if (size > 0 && isLoadedAll) {
            	TipsPreferences resourceVersion = new TipsPreferences(loader.context.getApplicationContext(), "resource_version");
            	resourceVersion.putString2("resource_version_key", loader.jsonString);
            }
        }

        // Check 引导页面，获取当前版本
        synchronized (loader.resources) {
            int size = loader.resources.size();
            for (int i = 0; i < size; i++) {
                ResourceInfo resourceInfo = (ResourceInfo) loader.resources.get(i);
                if (resourceInfo.getType().equals("guide")) {
                    if (resourceInfo.getUrl().equals(url)) {
                        // 如果不是 3，则更新
                        if (!resourceInfo.getStatus().equals("3")) {
                            TipsPreferences preferences = new TipsPreferences(loader.context, TipsPreferences.fileName);
                            preferences.putBoolean2(AndroidUtil.getAppVersionName(loader.context), true);
                            break;
                        }
                    }
                }
            }
        }

        if (loader.downloadQueue.size() > 0) {
            ResourceInfo resourceInfo = (ResourceInfo) loader.downloadQueue.get(0);
            // just remove, then download
            loader.downloadQueue.remove(resourceInfo);

            DownloadManager.getInstance(loader.context).download(resourceInfo.getUrl(), resourceInfo.getMd5(), loader.downloadListener);
        }
    }

    @Override
    public final void onProgress(short progress) {
        // do nothing..
    }
}
