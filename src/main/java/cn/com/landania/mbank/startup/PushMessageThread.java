/*
 * Sorts a list of ResourceInfo entries off the main thread and reports them to the handler.
 * Entries failing loader.verifySignature are skipped; some usable entries are sent one by one as
 * code 1, while entries that still need work are gathered and sent together as one code-16 message
 * after the loop. For some statuses the existing downloaded file and its download record are
 * deleted first.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.db.download.DownloadDbHandler;
import cn.com.landania.mbank.db.download.DownloadTask;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 资源信息处理线程
 */
final class PushMessageThread extends Thread {
    final ResourceLoader loader;

    /**
     * 数据返回handler
     */
    private Handler handler;

    private Context context;

    private List messages;

    public PushMessageThread(ResourceLoader loader, Handler handler, Context context, List infos) {
        this.loader = loader;
        this.handler = handler;
        this.context = context;
        this.messages = infos;
    }

    @Override
    public final void run() {
        // A null or empty list sends nothing, not even the code-16 message.
        if (messages != null && messages.size() > 0) {
            List errorReshInfo = new ArrayList();
            for (int i = 0; i < messages.size(); i++) {
                ResourceInfo newInfo = (ResourceInfo) messages.get(i);
                if (loader.verifySignature(newInfo)) {
                    if (!newInfo.getStatus().equals("3") && loader.isResourceValid(newInfo)) {
                        Message msge = handler.obtainMessage();
                        msge.obj = newInfo;
                        msge.what = 1;
                        handler.sendMessage(msge);

                    } else if (newInfo.getStatus().equals("1") && !loader.isResourceValid(newInfo)) {//状态1，加入待处理列表
                        errorReshInfo.add(newInfo);
                    } else {
                        // 删除已有的下载文件及下载记录
                        String fileUrl = "";
                        // Reached for status "3", or for an invalid resource whose status is
                        // neither "1" nor "3". Example: an invalid status-"2" entry is deleted and
                        // queued, a status-"3" entry is deleted and sent as code 1, and an invalid
                        // entry with any other status is deleted and not reported at all.
                        DownloadTask task = DownloadManager.getInstance(context).queryByUrl(newInfo.getUrl());
                        if (task != null) {
                            fileUrl = task.fileName;
                        }
                        AppUtils.deleteFile(fileUrl);
                        DownloadDbHandler.deleteByUrl(newInfo.getUrl());
                        Message msge = handler.obtainMessage();
                        msge.obj = newInfo;
                        if (newInfo.getStatus().equals("2")) {
                            errorReshInfo.add(newInfo);
                        } else if (newInfo.getStatus().equals("3")) {
                            msge.what = 1;
                            handler.sendMessage(msge);
                        }
                    }
                }
            }
            //集中发送待处理的资源列表
            Message msg = handler.obtainMessage();
            msg.obj = errorReshInfo;
            // Sent once per run whenever the input list was non-empty, even if nothing was queued,
            // in which case the receiver gets an empty list.
            msg.what = 16;
            handler.sendMessage(msg);
        }
    }
}
