/*
 * Background thread that switches SkinManager to a chosen skin, points the ImageLoader cache at
 * that skin's directory and fills the cache with the skin's images. It then reports to the handler
 * with what 5 on success or 6 on failure, and the grid position in arg1. The default-skin path
 * copies images from assets and always reports 5. Any other skin is unzipped first, and if that
 * fails the previous skin id is restored.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.skin.SkinManager;
import cn.com.landania.mbank.cache.AppUtils;
import cn.com.landania.mbank.cache.ImageLoader;
import cn.com.brinevik.mbank.config.UrlManager;

import java.io.File;

/**
 * 皮肤图片的配置和界面的刷新<br>
 *
 * 复制皮肤图片到缓存目录, 更新图片缓存管理的缓存路径
 */
final class SkinImageInstaller extends Thread {
    private Context context;
    private String skinId;
    private String checksum;
    private Handler handler;
    private int position;
    final ChangeSkinActivity activity;

    public SkinImageInstaller(ChangeSkinActivity activity, Context context, Handler handler, String skinId,
                              int position, String checksum) {
        this.activity = activity;
        this.context = context;
        this.handler = handler;
        this.skinId = skinId;
        this.position = position;
        this.checksum = checksum;
    }

    /**
     * Flushes the shared loader before switching its cache directory. Callers pass getCurrentSkin
     * only after changeSkin has run.
     */
    private void resetImageCache(String newCacheDir) {
        ImageLoader loader = ImageLoader.getInstance(context);

        loader.flush();
        loader.setCacheDir(newCacheDir);
    }

    /**
     * 复制皮肤图片到图片缓存
     */
    private void copyImages(String skinId, String imagePath) {
        // A null path is skipped, and a path that is missing or is not a directory copies nothing.
        if (imagePath == null) {
            return;
        }
        File path1 = new File(imagePath);

        if (path1.exists()) {
            String url = UrlManager.getUrl("newMerchantImg_url");

            if (path1.isDirectory()) {
                for (File f : path1.listFiles()) {
                    String fileUrl;

                    if (skinId != null && !skinId.equals("")) {
                        // Each file is registered under the image URL template with @imagName
                        // replaced. For example, skinId "s1" and file "a.png" put "s1/a.png" in
                        // place of the placeholder; an empty skinId uses just the file name.
                        fileUrl = url.replace("@imagName", skinId + "/" + f.getName());
                    } else {
                        fileUrl = url.replace("@imagName", f.getName());
                    }
                    ImageLoader.getInstance(context).saveToCache(fileUrl, f.getAbsolutePath());
                }
            }
        }
    }

    @Override
    public final void run() {
        SkinManager skinManager = SkinManager.getInstance(context);
        // Captured before changeSkin so the failure branch can switch back to it.
        String oldSkinImageCacheDir = skinManager.getSkinId();
        Message message = handler.obtainMessage();

        message.arg1 = position;
        // 使用默认皮肤，缓存图片处于Assets目录下
        if (skinId == null || "0000000001".equals(skinId)) {
            skinManager.changeSkin((String) null);
            // changeSkin runs first so that getCurrentSkin (the image cache dir) reflects the newly
            // selected skin.
            resetImageCache(skinManager.getCurrentSkin());
            ImageLoader.getInstance(context).copyAssetsToCache("huilifeImage");
            message.what = 5;
        } else {
            skinManager.changeSkin(skinId);
            // 加载缓存图片
            if (AppUtils.unzipFile(checksum, skinManager.getSkinDir()) && AppUtils.fileExists(skinManager.getSkinDir())) {
                resetImageCache(skinManager.getCurrentSkin());
                String localImagePath = skinManager.getSkinDir() + "drawable/huilife";

                copyImages(skinId, localImagePath);
                // The extracted folder is deleted after its files have been registered in the
                // cache.
                AppUtils.deleteFile(localImagePath);
                message.what = 5;
            } else {
                // 加载缓存图片失败  恢复旧皮肤
                skinManager.changeSkin(oldSkinImageCacheDir);
                message.what = 6;
            }
        }
        handler.sendMessage(message);
    }
}
