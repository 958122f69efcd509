package cn.com.landania.mbank;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;

import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.config.AppConfig2;

import java.io.IOException;
import java.io.InputStream;

/**
 * Internal class using to do the unzip task in a Async manner.
 */
final class GuideUnzipTask extends AsyncTask {
    private Activity activity;
    private Context appContext;
    final MainActivity mainActivity;

    public GuideUnzipTask(MainActivity mainActivity, Activity activity) {
        super();
        this.mainActivity = mainActivity;
        this.activity = activity;
        this.appContext = activity.getApplicationContext();
    }

    private String unzipGuide() {
        String zipFileName = "guide.zip";
        if (!AppConfig2.debugMode) {
            zipFileName = "guide_min.zip";
        }
        AssetManager mgr = appContext.getAssets();
        // Prefixing the current time in milliseconds gives each run its own folder, for example
        // "123guide.zip/" under the base path.
        String zipName = System.currentTimeMillis() + zipFileName;
        try {
            // open throws IOException when the asset is missing; it is caught below and the method
            // returns null.
            InputStream in = mgr.open(zipFileName);
            String outputPath = SkinManager.getInstance(activity.getApplicationContext())
                    .getBasePath() + zipName + "/";
            boolean suc = AppUtils.unzip(in, outputPath);
            if (suc && AppUtils.fileExists(outputPath)) {
                String index = outputPath + "guide/index.html";
                if (AppUtils.fileExists(index)) {
                    return "file://" + index;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // null rather than an empty string; TextUtils.isEmpty treats both the same in
        // onPostExecute.
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return unzipGuide();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String input = (String) result;
        if (!TextUtils.isEmpty(input)) {
            mainActivity.initWebContainer(input);
        }
    }
}
