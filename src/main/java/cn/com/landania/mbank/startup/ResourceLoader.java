/*
 * Holds the shared state for loading resources at startup: the parsed resource list, the initial
 * download queue, the update queue, the version JSON string and the two download listeners that
 * walk those queues. start2 launches ResourceLoadThread, and messages posted to handler drive
 * parsing, saving and downloads. parseResources, verifySignature, isResourceValid and
 * checkLocalResources provide the parsing and the checks. The callbacks and the handler read and
 * reassign these package-private fields directly, so their names and types form an internal
 * contract.
 */
package cn.com.landania.mbank.startup;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.download.DownloadListener;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.database.ResourceDao;
import cn.com.landania.mbank.db.download.DownloadDbHandler;
import cn.com.landania.mbank.db.download.DownloadTask;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.CryptoUtil2.Md5Util;
import cn.com.brinevik.mbank.util.CryptoUtil2.RsaUtil;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 此类实现了明文的 loader 方式。 初始化方法为 start2()。
 */
public final class ResourceLoader {
    /**
     * context
     */
    Context context;
    /**
     * tag
     */
    private String tag = "ResourceLoadThread";
    /**
     * 资源列表
     */
    List resources = new ArrayList();
    /**
     * 下载资源列表
     */
    List downloadQueue = new ArrayList();
    /**
     * 升级资源列表
     */
    List updateQueue = new ArrayList();

    /**
     * 资源管理线程的handler
     */
    Handler handler = new ResourceMessageHandler(this);

    /**
     * 下载队列监听器
     */
    DownloadListener downloadListener;
    /**
     * 更新队列监听器
     */
    DownloadListener updateListener;

    /**
     * 加载资源
     */
    public ResourceLoader(Context context) {
        // The handler field uses the no-argument Handler constructor and binds to the constructing
        // thread's Looper, so the loader must be created on a thread that has one.
        this.downloadListener = new DownloadQueueCallback(this);
        this.updateListener = new UpdateQueueCallback(this);
        this.context = context;
    }

    /**
     * 启动资源加载线程
     */
    public final void start2() {
        new ResourceLoadThread(this, handler, context).start();
    }

    /**
     * 解析资源的 Json String
     * 
     * @param metaJSON
     * @return
     */
    List parseResources(String metaJSON) {

        JSONObject metaJSONObj;
        List resourceList = new ArrayList();
        try {
            metaJSONObj = new JSONObject(metaJSON);
            // Parsing also sets jsonString, which the download callbacks persist as the resource
            // version once every resource is loaded.
            jsonString = metaJSONObj.getString("jsonString");
            JSONArray dataArray = metaJSONObj.getJSONArray("jsonArray");

            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject dataJSON = dataArray.getJSONObject(i);
                String id = dataJSON.getString("RESOURCE_ID");
                String type = dataJSON.getString("RESOURCE_TYPE");
                String url = dataJSON.getString("RESOURCE_URL");
                // getLong and getString throw when a key is missing, so one bad item ends the loop
                // while the entries parsed before it are still returned.
                long size = dataJSON.getLong("RESOURCE_SIZE");
                String sign = dataJSON.getString("sign");
                String md5 = dataJSON.getString("RESOURCE_MD5");
                String status = dataJSON.getString("RESOURCE_STUS");
                ResourceInfo info = new ResourceInfo(id, type, url, size, sign, md5, status);
                // 增加到队列中
                resourceList.add(info);
            }
        } catch (JSONException e) {
            AppLog.logError(tag, e.getMessage(), e);
        } catch (Exception e) {
            AppLog.logError(tag, e.getMessage(), e);
        }
        // Never returns null; invalid top-level JSON gives an empty list.
        return resourceList;
    }

    /**
     * 认证资源信息
     * 
     * @param resourceInfo
     * @return boolean
     */
    boolean verifySignature(ResourceInfo resourceInfo) {
        boolean result = false;
        // The signed text is the fields joined in this exact order, with size as a decimal long:
        // type "zip", id "7", url U, size 120, md5 M, status "1" gives "zip7U120M1". Any change to
        // the order breaks every signature.
        String signSrc = resourceInfo.getType() + resourceInfo.getId() + resourceInfo.getUrl() + resourceInfo.getSize()
                + resourceInfo.getMd5() + resourceInfo.getStatus();
        try {
            // 签名验证
            result = RsaUtil.verify(signSrc.getBytes("UTF-8"), resourceInfo.getSign(),
                    AppConfig2.signPublicKey);
        } catch (UnsupportedEncodingException e) {
            AppLog.logError(tag, e.getMessage(), e);
        } catch (Exception e) {
            AppLog.logError(tag, e.getMessage(), e);
        }
        // Any exception during verification leaves the result false.
        return result;
    }

    /**
     * 本地已下载的资源文件存在且MD5一致
     * 
     * @param resourceInfo
     * @return boolean
     */
    boolean isResourceValid(ResourceInfo resourceInfo) {
        DownloadTask record = DownloadManager.getInstance(context).getTask(resourceInfo.getUrl());
        if (record != null) {
            String path = record.fileName;
            // The MD5 comparison ignores case, so an upper-case hex digest still matches.
            if (AppUtils.fileExists(path) && Md5Util.getFileMd5(path).equalsIgnoreCase(resourceInfo.getMd5())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 检查本地保存的资源，缺失或MD5不一致的加入更新列表
     */
    void checkLocalResources() {
        List savedList = new ResourceDao(context).getAllResources();
        if (savedList != null && savedList.size() > 0) {
            List needUpdateList = new ArrayList();
            DownloadManager downloadManager = DownloadManager.getInstance(context);
            for (int i = 0; i < savedList.size(); i++) {
                ResourceInfo resourceInfo = (ResourceInfo) savedList.get(i);
                // Only entries that pass signature verification, are not of type "guide" and have
                // status "1" or "2" are examined.
                if (verifySignature(resourceInfo) && !resourceInfo.getType().equals("guide")
                        && (resourceInfo.getStatus().equals("1") || resourceInfo.getStatus().equals("2"))) {
                    DownloadTask record = downloadManager.getTask(resourceInfo.getUrl());
                    if (record != null) {
                        String path = record.fileName;
                        if (AppUtils.fileExists(path)) {
                            // 文件存在但MD5不一致时删除后重新下载
                            if (!Md5Util.getFileMd5(path).equalsIgnoreCase(resourceInfo.getMd5())) {
                                // A file with a wrong MD5 is deleted together with its download
                                // record before being queued again.
                                AppUtils.deleteFile(path);
                                DownloadDbHandler.deleteByUrl(resourceInfo.getUrl());
                                needUpdateList.add(resourceInfo);
                            }
                        } else {
                            // A record whose file is gone is dropped before the resource is
                            // queued.
                            DownloadDbHandler.deleteByUrl(resourceInfo.getUrl());
                            needUpdateList.add(resourceInfo);
                        }
                    } else {
                        needUpdateList.add(resourceInfo);
                    }
                }
            }
            // Message 4 is sent whenever saved resources exist, even if the list is empty; the
            // handler then installs it as updateQueue and starts the first download.
            Message message = handler.obtainMessage();
            message.what = 4;
            message.obj = needUpdateList;
            handler.sendMessage(message);
        }
    }

    /**
     * jsonString
     */
    String jsonString;

}
