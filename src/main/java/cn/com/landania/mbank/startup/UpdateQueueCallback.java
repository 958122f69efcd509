/*
 * Advances the update queue one download at a time: on stop, error or completion it pops the head
 * of loader.updateQueue and starts it with loader.updateListener, so each item begins only after
 * the previous one ends. Unlike the initial download queue, completions here neither mark
 * resources loaded nor save the version string.
 */
package cn.com.landania.mbank.startup;

import cn.com.landania.mbank.download.DownloadListener;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

final class UpdateQueueCallback implements DownloadListener {
    final ResourceLoader loader;

    UpdateQueueCallback(ResourceLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void onStop() {
        // A failed or stopped item is not retried; the chain ends when the queue is empty and
        // nothing is reported afterwards.
        if (loader.updateQueue.size() > 0) {
            ResourceInfo resourceInfo = (ResourceInfo) loader.updateQueue.get(0);
            // just remove, then download
            loader.updateQueue.remove(resourceInfo);
            DownloadManager.getInstance(loader.context).download(resourceInfo.getUrl(), resourceInfo.getMd5(), loader.updateListener);
        }
    }

    @Override
    public final void onError(final int errorCode) {
        if (loader.updateQueue.size() > 0) {
            ResourceInfo resourceInfo = (ResourceInfo) loader.updateQueue.get(0);
            // just remove, then download
            loader.updateQueue.remove(resourceInfo);
            DownloadManager.getInstance(loader.context).download(resourceInfo.getUrl(), resourceInfo.getMd5(), loader.updateListener);
        }
    }

    @Override
    public final void onComplete(final String url, final String md5) {
        if (loader.updateQueue.size() > 0) {
            ResourceInfo resourceInfo = (ResourceInfo) loader.updateQueue.get(0);
            // just remove, then download
            loader.updateQueue.remove(resourceInfo);
            DownloadManager.getInstance(loader.context).download(resourceInfo.getUrl(), resourceInfo.getMd5(), loader.updateListener);
        }
    }

    @Override
    public final void onProgress(short progress) {
        // do nothing..
    }
}
