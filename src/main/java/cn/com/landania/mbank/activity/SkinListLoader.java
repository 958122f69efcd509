/*
 * Background thread that builds the skin list for the grid and posts it to the handler as what 1.
 * With network it fetches the server list, parses it into a map keyed by skin id, and merges that
 * into the stored skins together with the download manager's task states. Without network, or when
 * the request fails, it posts the stored skins alone. loadSkins returns at least one entry, so the
 * posted list is never empty.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.database.SkinDao;
import cn.com.landania.mbank.db.download.DownloadTask;
import cn.com.landania.mbank.http.HttpClientHelper;
import cn.com.landania.mbank.http.TextResult;
import cn.com.landania.mbank.skin.SkinInfo;
import cn.com.landania.mbank.skin.SkinState;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.apache.http.client.methods.HttpGet;

/**
 * 皮肤列表的加载
 */
final class SkinListLoader extends Thread {
    final ChangeSkinActivity activity;
    private Context context;
    private Handler handler;

    public SkinListLoader(ChangeSkinActivity activity, Context context, Handler handler) {
        this.activity = activity;
        this.context = context.getApplicationContext();
        this.handler = handler;
    }

    /**
     * 从数据库加载皮肤列表。<br>
     *
     * 如果列表为空就新建一个默认皮肤
     */
    private ArrayList loadSkins() {
        SkinDao skinDao = new SkinDao(context);
        ArrayList skinList = skinDao.getSkins();

        // Null and empty results from the DAO both become a list holding one default skin; a first
        // run, for example, shows only that skin.
        if (skinList == null) {
            skinList = new ArrayList();
            skinList.add(SkinInfo.createDefault());
        } else if (skinList.size() == 0) {
            skinList.add(SkinInfo.createDefault());
        }

        return skinList;
    }

    /**
     * 将从网络获取的皮肤列表信息和下载器运行状态中获取的信息合并<br><br>
     *
     * <ul>
     * <li>使用和已下载的不作处理</li>
     * <li>不存在于网络下载列表中的，不作处理</li>
     * <li>其余网络皮肤根据下载器中的任务状态设置状态，然后添加到列表中</li>
     * <li>根据skinSort对皮肤进行排序</li>
     * </ul>
     */
    private ArrayList mergeSkins(HashMap skins) {
        // Stored skins come first and keep their order until the sort below.
        ArrayList currentSkins = loadSkins();

        // 合并已经下载的皮肤
        if (skins != null) {
            SkinInfo info;

            for (Iterator i = currentSkins.iterator(); i.hasNext(); ) {
                info = (SkinInfo) i.next();
                if (skins.containsKey(info.skinId)) {
                    // A stored skin that is neither DOWNLOADED nor USING takes every field from
                    // the server's copy, including its state. Downloaded or in-use skins keep
                    // their local data.
                    if (!info.state.equals(SkinState.DOWNLOADED) && !info.state.equals(SkinState.USING)) {
                        SkinInfo remoteSkin = (SkinInfo) skins.get(info.skinId);

                        info.skinId = remoteSkin.skinId;
                        info.skinName = remoteSkin.skinName;
                        info.skinUrl = remoteSkin.skinUrl;
                        info.skinSize = remoteSkin.skinSize;
                        info.imgUrl = remoteSkin.imgUrl;
                        info.imgDesc = remoteSkin.imgDesc;
                        info.skinMd5 = remoteSkin.skinMd5;
                        info.skinSort = remoteSkin.skinSort;
                        info.state = remoteSkin.state;
                        info.createTime = remoteSkin.createTime;
                        info.updateTime = remoteSkin.updateTime;
                        info.progress = remoteSkin.progress;
                        info.builtIn = remoteSkin.builtIn;
                    }
                    // Every server skin that is already stored is removed from the map, whatever
                    // its state, so only new skins remain for the steps below.
                    skins.remove(info.skinId);
                }
            }
            Iterator i = skins.entrySet().iterator();
            SkinInfo skin;
            DownloadManager downloadManager = DownloadManager.getInstance(context);

            if (downloadManager != null) {
                while (i.hasNext()) {
                    Map.Entry entry = (Map.Entry) i.next();
                    // Download tasks are keyed by the skin's URL. Remote skins with a task take
                    // their state from it and are appended first.
                    DownloadTask task = downloadManager.getTask(((SkinInfo) entry.getValue()).skinUrl);

                    if (task != null) {
                        skin = (SkinInfo) entry.getValue();
                        // Task states map onto skin states. PAUSE and DOWNLOADING copy the task's
                        // progress, SUCCESS becomes DOWNLOADED with the finish time as createTime,
                        // and anything else becomes NOT_DOWNLOAD.
                        switch (task.state) {
                            case PAUSE:
                                skin.state = SkinState.PAUSE;
                                skin.progress = task.progress;
                                break;
                            case DOWNLOADING:
                                skin.state = SkinState.DOWNLOADING;
                                skin.progress = task.progress;
                                break;
                            case SUCCESS:
                                skin.state = SkinState.DOWNLOADED;
                                skin.createTime = task.finishDownloadTime;
                                break;
                            default:
                                skin.state = SkinState.NOT_DOWNLOAD;
                                break;
                        }
                        currentSkins.add(skin);
                        // Removing through the iterator leaves only skins without a task in the
                        // map.
                        i.remove();
                    }
                }
            }

            // Skins with no task are appended with the state parseSkinList gave them. Their order
            // follows HashMap iteration, which is unspecified until the sort runs.
            for (Map.Entry entry : ((Set<Map.Entry>) skins.entrySet())) {
                currentSkins.add(entry.getValue());
            }
            for (int i2 = 0; i2 < currentSkins.size(); i2++) {
                skin = (SkinInfo) currentSkins.get(i2);

                // From the first entry that is neither DOWNLOADED nor USING, every remaining
                // entry, whatever its state, is sorted ascending by skinSort. The inner loops
                // advance i2 to the end, so the outer loop stops after this, and entries before
                // that index keep their place. Example: USING, NOT_DOWNLOAD (sort 5), PAUSE (sort
                // 2) ends as USING, PAUSE, NOT_DOWNLOAD.
                if (!skin.state.equals(SkinState.DOWNLOADED) && !skin.state.equals(SkinState.USING)) {
                    for (; i2 < currentSkins.size(); i2++) {
                        for (int j = i2 + 1; j < currentSkins.size(); j++) {
                            SkinInfo t1 = (SkinInfo) currentSkins.get(i2);
                            SkinInfo t2 = (SkinInfo) currentSkins.get(j);

                            // Swapping whenever a later entry has a smaller skinSort leaves the
                            // smallest remaining value at i2. Equal values are not swapped.
                            if (t2.skinSort < t1.skinSort) {
                                currentSkins.set(i2, t2);
                                currentSkins.set(j, t1);
                            }
                        }
                    }
                }
            }
        }
        return currentSkins;
    }

    @Override
    public final void run() {
        if (AndroidUtil.isNetworkAvailable(context)) {
            // The @mobileMac placeholder in the skin_list URL is replaced with the cached device
            // id.
            String url = UrlManager.buildServerUrl("skin_list").replace("@mobileMac",
                    AndroidUtil.getCachedDeviceId(context));

            final HttpGet get = new HttpGet(url);
            final TextResult result = HttpClientHelper.execute(context, get);

            // Only a non-null, successful result is parsed; anything else falls through to the
            // stored list below.
            if (result != null && result.isSuccess()) {
                AppLog.log("ChangeSkinActivity", "xml is " + result.getText());
                HashMap skins = SkinInfo.parseSkinList(result.getText());
                Message message = handler.obtainMessage();
                message.what = 1;
                message.obj = mergeSkins(skins);
                handler.sendMessage(message);
                return;
            }
        }

        // Reached without network or after a failed request, so the handler still receives a list
        // as what 1.
        Message message = handler.obtainMessage();
        message.what = 1;
        message.obj = loadSkins();
        handler.sendMessage(message);
    }

}
