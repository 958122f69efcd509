/*
 * Turns messages on the loader's Looper thread into loader actions: 4 and 16 install a new update
 * or download queue and start its first download, 5 parses and saves the resource JSON and starts
 * PushMessageThread with the result, and 1 marks a finished resource as loaded. Later items of
 * each queue are started by UpdateQueueCallback or DownloadQueueCallback, not here.
 */
package cn.com.landania.mbank.startup;

import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.database.ResourceDao;
import cn.com.landania.mbank.prefs.TipsPreferences;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

import java.util.List;

/**
 * 资源信息handler
 */
final class ResourceMessageHandler extends Handler {

	final ResourceLoader loader;

	 ResourceMessageHandler(ResourceLoader loader) {
		this.loader = loader;
	}


    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // 需要更新的资源列表
        case 4:
            // The queue is replaced, not merged; items left from an earlier list are dropped.
            loader.updateQueue = (List) msg.obj;
            // 开始下载
            if (loader.updateQueue.size() > 0) {
                // Only the head is started here; each later item waits for the listener's next
                // stop, error or completion event.
                ResourceInfo resourceInfo = (ResourceInfo) loader.updateQueue.get(0);
                // just remove, then download
                loader.updateQueue.remove(resourceInfo);
                DownloadManager.getInstance(loader.context).download(resourceInfo.getUrl(), resourceInfo.getMd5(),
                        loader.updateListener);
            }
            break;

            // 资源信息Json，解析后保存
        case 5:
            String jsonString = (String) msg.obj;

            // parseResources also sets loader.jsonString, the value saved once every resource is
            // loaded.
            loader.resources = loader.parseResources(jsonString);

            new ResourceDao(loader.context).saveResources(loader.resources);

            new PushMessageThread(loader, loader.handler, loader.context, loader.resources).start();

            break;

        case 16:
            loader.downloadQueue = (List) msg.obj;

            // 开始下载
            if (loader.downloadQueue.size() > 0) {
                ResourceInfo resourceInfo = (ResourceInfo) loader.downloadQueue.get(0);
                // just remove, then download
                loader.downloadQueue.remove(resourceInfo);

                DownloadManager.getInstance(loader.context).download(resourceInfo.getUrl(), resourceInfo.getMd5(),
                        loader.downloadListener);
            }
            break;

        case 1:
            ResourceInfo resourceInfo = (ResourceInfo) msg.obj;

            // A null payload is ignored; otherwise this repeats the marking and all-loaded check
            // of DownloadQueueCallback.onComplete for the given resource's URL.
            if (resourceInfo != null) {

                synchronized (loader.resources) {
                    int size = loader.resources.size();
                    for (int i = 0; i < size; i++) {
                        if (((ResourceInfo) loader.resources.get(i)).getUrl().equals(resourceInfo.getUrl())) {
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

                    // As there, an empty resource list never triggers saving the version string.
                    if (size > 0 && isLoadedAll) {
                			new TipsPreferences(loader.context.getApplicationContext(), "resource_version").putString2("resource_version_key", loader.jsonString);
                		}

                }
            }

            break;
        default:
            break;
        }
    }
}
