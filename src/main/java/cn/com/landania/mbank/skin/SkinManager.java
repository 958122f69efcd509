/*
 * Process-wide manager for swappable skins: it maps a skin id to a directory under the app's files
 * dir and serves drawables and bitmaps from there, falling back to the app's own resources or to a
 * network download. getDrawable looks for the resource's entry name as .png, then as .9.png, in
 * the skin's drawable folder. getBitmap and setImage read local files and otherwise load a URL
 * built by getImageUrl. Both caches are WeakHashMaps that changeSkin and release empty, and the
 * chosen id is saved in preferences so the constructor restores it next time.
 */
package cn.com.landania.mbank.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cn.com.landania.mbank.cache.ImageLoader;
import cn.com.landania.mbank.cache.PrefUtils;
import cn.com.brinevik.mbank.config.UrlManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import cn.com.landania.mbank.R;
public class SkinManager {
    /**
     * Volatile, so other threads see a fully built instance after the unsynchronized check in
     * getInstance.
     */
    private static volatile SkinManager instance;
    /**
     * Keys are held weakly, so an entry can vanish once its key string is no longer referenced
     * anywhere else.
     */
    private WeakHashMap bitmapCache;
    private Context context;
    private String drawableDir;
    /**
     * Keyed by boxed resource ids; set to null by release.
     */
    private WeakHashMap drawableCache;
    private String huilifeCacheDir;
    private String skinDir;
    private String skinId;
    private String tipsDefaultDir;

    private SkinManager(Context context) {
        // The application context is kept so the singleton never holds on to an activity.
        this.context = context.getApplicationContext();
        this.drawableCache = new WeakHashMap();
        this.bitmapCache = new WeakHashMap();
        this.skinId = PrefUtils.getString(this.context, "skin_id");
        applySkin(this.skinId);
    }

    private void applySkin(String str) {
        // A blank id, "0000000001" and "default" all choose the default directory and leave skinId
        // null; any other id gets its own folder, e.g. "s1" gives <filesDir>/s1/drawable/ as
        // drawableDir.
        if (TextUtils.isEmpty(str) || "0000000001".equals(str) || "default".equals(str)) {
            this.skinDir = context.getFilesDir().getAbsolutePath() + "/default/";
            this.skinId = null;
        } else {
            this.skinDir = context.getFilesDir().getAbsolutePath() + "/" + str + "/";
            this.skinId = str;
        }
        this.tipsDefaultDir = context.getFilesDir().getAbsolutePath() + "/tips_default/";
        this.drawableDir = this.skinDir + "drawable/";
        this.huilifeCacheDir = this.skinDir + "drawable/huilife_cache/";
        File file = new File(this.huilifeCacheDir);
        // mkdirs also creates the drawable folder above the cache folder, so once it succeeds the
        // path ImageLoader caches into exists.
        if (!file.exists()) {
            file.mkdirs();
        }
        // The raw argument is stored, so an id of "default" is saved as "default" even though
        // skinId is null.
        PrefUtils.putString(this.context, "skin_id", str);
    }

    private void clearCaches() {
        if (this.bitmapCache != null) {
            this.bitmapCache.clear();
        }
        if (this.drawableCache != null) {
            // Callbacks are cleared before the map is emptied, so cached drawables stop calling
            // back into the views they were set on.
            for (Map.Entry entry : (Set<Map.Entry>) this.drawableCache.entrySet()) {
                if (entry != null) {
                    if (entry.getValue() != null) {
                        ((Drawable) entry.getValue()).setCallback(null);
                    }
                }
            }
            this.drawableCache.clear();
        }
    }

    /**
     * Stores the key exactly as given; getBitmap looks up md5(getImageUrl(name)), so an entry is
     * found again only if it was put under that hashed key.
     */
    public final void putBitmap(String url, Bitmap bitmap) {
        if (this.bitmapCache != null) {
            this.bitmapCache.put(url, bitmap);
        }
    }

    public final void changeSkin(String skinId) {
        // The caches are cleared first so nothing loaded from the old skin's folder is served
        // after the paths change.
        clearCaches();
        applySkin(skinId);
    }

    public final Drawable getDrawable(int resId) {
        Drawable drawable = null;
        if (this.context == null) {
            drawable = null;
        } else {
            // The drawable cache is bypassed on Meizu devices
            if (!"Meizu".endsWith(Build.MANUFACTURER)) {
                drawable = (Drawable) this.drawableCache.get(resId);
                if (drawable != null) {
                    return (Drawable) new WeakReference(drawable).get();
                }
            }
            // For a resource whose entry name is btn_ok, <drawableDir>btn_ok.png is tried first
            // and btn_ok.9.png second.
            if (this.drawableDir != null) {
                String resourceEntryName = this.context.getResources().getResourceEntryName(resId);
                if (resourceEntryName != null) {
                    String str = this.drawableDir + resourceEntryName + ".png";
                    if (new File(str).exists()) {
                        drawable = Drawable.createFromPath(str);
                    } else {
                        str = this.drawableDir + resourceEntryName + ".9.png";
                        File file = new File(str);
                        if (file.exists()) {
                            drawable = loadNinePatch(file);
                        }
                    }
                }
            }
            // Only drawables read from skin files are cached; the resource fallback, which also
            // covers a .9.png that loadNinePatch rejected, is fetched again on each call.
            if (drawable == null) {
                drawable = this.context.getResources().getDrawable(resId);
            } else {
                this.drawableCache.put(resId, drawable);
            }
            drawable = (Drawable) new WeakReference(drawable).get();
        }
        return drawable;
    }

    public final Bitmap getBitmap(String pathOrUrl) {
        Bitmap bitmap;
        if (this.bitmapCache != null) {
            // The cache key hashes the full remote URL, but on a miss the file is read from
            // drawableDir plus the name exactly as given.
            String key = ImageLoader.md5(getImageUrl(pathOrUrl));
            Bitmap bitmap2 = (Bitmap) this.bitmapCache.get(key);
            if (bitmap2 == null) {
                String str = this.drawableDir + pathOrUrl;
                if (new File(str).exists()) {
                    bitmap2 = BitmapFactory.decodeFile(str);
                    if (bitmap2 != null) {
                        this.bitmapCache.put(key, bitmap2);
                    }
                }
            }
            // Null when neither the cache nor the skin folder has the image; no download starts
            // here.
            bitmap = (Bitmap) new WeakReference(bitmap2).get();
        } else {
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * The image cache directory of the current skin (<skinDir>/drawable/huilife_cache/), where
     * ImageLoader keeps its disk cache; it changes with the skin.
     */
    public final String getCurrentSkin() {
        return this.huilifeCacheDir;
    }

    public final String getImageUrl(String imgName) {
        // With skin "s1" and image "a.png", the "@imagName" placeholder in the configured template
        // becomes "s1/a.png"; for the default skin it becomes just "a.png".
        if (TextUtils.isEmpty(skinId) || "0000000001".equals(skinId) || skinId.equals("default")) {
            return UrlManager.getUrl("newMerchantImg_url").replace("@imagName", imgName);
        }
        return UrlManager.getUrl("newMerchantImg_url").replace("@imagName", skinId + "/" + imgName);
    }

    public final String getSkinDir() {
        return this.skinDir;
    }

    public final String getSkinId() {
        return this.skinId;
    }

    /**
     * <filesDir>/tips_default/, under which the guide (tips) archives are unpacked.
     */
    public final String getBasePath() {
        return this.tipsDefaultDir;
    }

    /**
     * The reset runs on a new AppState thread and the handler is told when it finishes, so the
     * default skin is not yet in place when this returns.
     */
    public final void updateSkin(Handler handler) {
        new AppState(this, this.context, handler).start();
    }

    /**
     * After release, the next getInstance builds a fresh manager. An old reference returns null
     * from getBitmap and ignores putBitmap.
     */
    public final void release() {
        clearCaches();
        this.bitmapCache = null;
        this.drawableCache = null;
        instance = null;
    }

    public final void setBackground(View view, int resId) {
        if (view != null) {
            Drawable drawable = getDrawable(resId);
            // setBackground exists from API 16 on; older systems use setBackgroundDrawable.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                view.setBackground(drawable);
            } else {
                view.setBackgroundDrawable(drawable);
            }
        }
    }

    public final void setImage(ImageView imageView, String str, int resId) {
        if (imageView != null) {
            Bitmap bitmap = getBitmap(str);
            // With no local bitmap, ImageLoader loads the skin URL and is given resId as the
            // default image, or cm_defaut_img when resId is 0.
            if (bitmap == null) {
                ImageLoader instance = ImageLoader.getInstance(this.context);
                if (resId == 0) {
                    instance.displayImage(getImageUrl(str), imageView, R.drawable.cm_defaut_img);
                } else {
                    instance.displayImage(getImageUrl(str), imageView, resId);
                }
            } else {
                imageView.setImageBitmap(bitmap);
            }
        }
    }

    public final void setImageResource(ImageView imageView, int resId) {
        if (imageView != null) {
            imageView.setImageDrawable(getDrawable(resId));
        }
    }

    public static SkinManager getInstance(Context context) {
        // A null context yields null without building a manager; the second null check inside the
        // lock stops two threads from both creating one.
        if (context == null) {
            return null;
        }
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(context);
                }
            }
        }
        return instance;
    }

    private static Drawable loadNinePatch(File file) {
        Drawable drawable = null;
        if (!(file == null || !file.exists())) {
            try {
                FileInputStream inputStream = new FileInputStream(file);
                Bitmap decodeStream;
                try {
                    decodeStream = BitmapFactory.decodeStream(inputStream);
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The file counts as nine-patch only if the decoded bitmap carries a valid chunk;
                // otherwise, or if decoding fails, null is returned and getDrawable falls back to
                // the app resource.
                byte[] ninePatchChunk = decodeStream == null ? null : decodeStream.getNinePatchChunk();
                if (ninePatchChunk != null && NinePatch.isNinePatchChunk(ninePatchChunk)) {
                    drawable = new NinePatchDrawable(decodeStream, ninePatchChunk, new Rect(), null);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }
}
