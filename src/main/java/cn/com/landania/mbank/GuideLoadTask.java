package cn.com.landania.mbank;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.download.DownloadManager;
import cn.com.landania.mbank.db.download.DownloadState;
import cn.com.landania.mbank.db.download.DownloadTask;
import cn.com.landania.mbank.database.ResourceDao;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.xml.bean.ResourceInfo;

/**
 * Loads the downloaded guide page in the background.
 */
final class GuideLoadTask extends AsyncTask {
    private Activity activity;
    final MainActivity mainActivity;

    public GuideLoadTask(MainActivity mainActivity, Activity activity) {
        super();
        this.mainActivity = mainActivity;
        this.activity = activity;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ResourceDao resourceDao = new ResourceDao(activity.getApplicationContext());
        ResourceInfo resource = resourceDao.getResource("guide");
        DownloadTask downloadTask = null;
        // The download record is looked up only after the resource passes
        // MainActivity.verifySignature.
        if (resource != null && MainActivity.verifySignature(resource)) {
            downloadTask = DownloadManager.getInstance(activity.getApplicationContext()).queryTask(
                    resource.getUrl());
        }
        // downloadTask is only set when resource is non-null, so getType is reached safely. Only a
        // "guide" resource that is not marked for deletion (status "3") and whose download state is
        // SUCCESS is used.
        if (downloadTask != null && "guide".equals(resource.getType()) && !"3".equals(resource.getStatus())
                && downloadTask.state == DownloadState.SUCCESS) {
            String input = downloadTask.fileName;
            if (!TextUtils.isEmpty(input)) {
                // The archive name without its directory and extension names the extraction
                // folder; for "/dl/guide_v2.zip" this gives "guide_v2", so output goes to basePath
                // + "guide_v2/". The path needs a "." after its last "/".
                String fileName = input.substring(input.lastIndexOf("/") + 1, input.lastIndexOf("."));
                String outputPath = SkinManager.getInstance(activity.getApplicationContext())
                        .getBasePath() + fileName + "/";
                String index = outputPath + "guide/index.html";
                // An already-extracted page is reused, so the archive is unzipped only on the
                // first load.
                if (AppUtils.fileExists(index)) {
                    return "file://" + index;
                } else {
                    // Extraction is checked first by the output folder and then by the index file;
                    // if either is missing, the result is empty.
                    boolean suc = AppUtils.unzipFile(input, outputPath);
                    if (suc && AppUtils.fileExists(outputPath)) {
                        index = outputPath + "guide/index.html";
                        if (AppUtils.fileExists(index)) {
                            return "file://" + index;
                        }
                    }
                }
            }
        }
        // An empty string tells onPostExecute there is no usable guide.
        return "";
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground returns only Strings, so this cast holds.
        String input = (String) result;
        if (!TextUtils.isEmpty(input)) {
            mainActivity.initWebContainer(input);
        }
    }
}
