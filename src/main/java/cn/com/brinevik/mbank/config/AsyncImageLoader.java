/*
 * Downloads images by URL and keeps each one as a file in the app's cache directory, so later
 * requests decode the file instead of fetching it again. Every public method turns the URL into a
 * file name through toFileName and appends it to the path from getCacheDir, so loadImage,
 * getDrawable and deleteCachedImage all address the same file for a given URL. The work runs on
 * the calling thread and blocks on network and disk I/O.
 */
package cn.com.brinevik.mbank.config;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.IconInfo;
import cn.com.brinevik.mbank.util.crypto.StringEncryptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载图片
 *
 *
 */
public final class AsyncImageLoader {

    // 图片缓存
    public static Map cache = new HashMap();
    // 创建固定大小的线程池
    private ExecutorService executor = Executors.newFixedThreadPool(5);
    private Handler handler = new Handler();
    private String TAG = AsyncImageLoader.class.getSimpleName();
    private String cacheDir = null;
    private Context context;
    /**
     * Keeps the application context rather than the one passed in, so the loader does not hold an
     * activity; a null context leaves the field null, and the first cache-path lookup then fails
     * on it.
     */
    public AsyncImageLoader(Context context){
        if(context != null){
            this.context = context.getApplicationContext();
        }
    }
    /**
     * Resolves the directory once and memoizes it: the external cache when storage is mounted and
     * the platform returns one, otherwise the internal cache. The trailing slash lets callers
     * append a file name with plain string concatenation.
     */
    private String getCacheDir(){
        
        if(TextUtils.isEmpty(cacheDir)){
            boolean sdCardExist = Environment.getExternalStorageState().equals(
                    android.os.Environment.MEDIA_MOUNTED); 
            if(sdCardExist){
                File cacheFileDir = this.context.getExternalCacheDir();
                // getExternalCacheDir can return null even while media is mounted, so this falls
                // back to internal storage.
                if(cacheFileDir == null){
                    cacheDir = this.context.getCacheDir().getAbsolutePath() + "/";
                }else{
                    cacheDir = cacheFileDir.getAbsolutePath() + "/";
                }
                
            }else{
                cacheDir = this.context.getCacheDir().getAbsolutePath() + "/";
                AppLog.debug(TAG, "SD卡不存在....");
            }
        }
        return cacheDir;
        
    }
    /** 
     *  保存一个网络图片的流到本地
     *  @param filename
     *  @param in
     */
    private void saveStream(String filename, InputStream in) {  
        // An empty name, which is what toFileName returns when encryption throws, writes nothing.
        if (filename == null || filename.length()<=0) {  
            return;  
        }
        makeDirs(getCacheDir());
        File file = new File(getCacheDir() + filename);
        // An existing file is kept as it is and the stream is not read; the caller still owns the
        // stream and closes it.
        if(!file.exists()){
            AppLog.debug("image load", ""+filename);
            FileOutputStream fos = null;  
            try {  
      
                fos = new FileOutputStream(file);  
                byte[] b = new byte[1024];  
                int i = -1;  
                while ((i = in.read(b, 0, b.length)) != -1) {  
                    fos.write(b, 0, i);  
                }  
                fos.flush();  
                fos.close();  
            } catch (FileNotFoundException e) {  
                e.printStackTrace();  
            } catch (IOException e) {  
                e.printStackTrace();  
                // Removes a partly written file so a later load does not treat the truncated image
                // as cached.
                file.delete();
            } finally {  
                try {  
                    if (fos != null) {  
                        fos.flush();  
                        fos.close();  
                    }  
                } catch (IOException e) {  
                    e.printStackTrace();  
                }  
            }  

        }
    }
    /** 
     * @param folder 要创建的目录名称
     */ 
    private boolean makeDirs(String folder){
        // Returns true only when the retry mkdirs creates the folder; a folder that already
        // existed or was created on the first try gives false. Callers here ignore the value.
        boolean result = false;
        try {
            File file = new File(folder);
            if(!file.exists()){
                file.mkdirs();
            }
            if(!file.isDirectory()){
                result = file.mkdirs();
            }
        } catch (Exception e) {
            AppLog.error(TAG, e.toString());
        }
        return result;
    }
    /**
     * Cache file names come from StringEncryptor.encrypt of the whole URL; lookup, download and
     * delete each compute the name this way. On any exception the name is the empty string.
     */
    private static String toFileName(String urlStr){
        String fileName = "";
        try {
            fileName = StringEncryptor.encrypt(urlStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileName;
    }
    /**
     * 删除单个图片缓存
     * 
     * @param urlStr
     */
    public final void deleteCachedImage(String urlStr){
        // Removing the file makes the next loadImage or getDrawable for this URL download the
        // image again.
        String fileName = toFileName(urlStr);
        File file = new File(getCacheDir() + fileName);
        if(file.exists()){
            file.delete();
        }
    }
    /**
     * 加载图片，有缓存读取缓存，没有缓存则从网络下载，并保存到缓存。
     * 
     * @param urlStr
     * @return
     */
    public final IconInfo loadImage(String urlStr) {
        // Returns an IconInfo from both branches; its size is the file length in bytes, cast to
        // int.
        String fileName = toFileName(urlStr);
        File file = new File(getCacheDir() + fileName);
        IconInfo pi = new IconInfo();
        if(file.exists()){
            File f = new File(getCacheDir() + fileName);
            Drawable draw = Drawable.createFromPath(getCacheDir() + fileName);
            pi.setDrawable(draw);
            pi.setSize((int) f.length());
        }else{
            // Copies the response into the cache file directly instead of going through
            // saveStream; a failure is only logged, and the code after this block still runs.
            try {
                URL url = new URL(urlStr);
                InputStream in = url.openStream();
                AppLog.debug(TAG, "重新下载广告图片。。。。新图片长度：");
                if (fileName != null && fileName.length() > 0) {  
                    makeDirs(getCacheDir());
                    AppLog.debug("image load", ""+fileName);
                    FileOutputStream fos = null;
                    try {  
              
                        fos = new FileOutputStream(file);  
                        byte[] b = new byte[1024];  
                        int i = -1;  
                        while ((i = in.read(b, 0, b.length)) != -1) {  
                            fos.write(b, 0, i);  
                        }  
                        fos.flush();  
                        fos.close();  
                    } catch (FileNotFoundException e) {  
                        e.printStackTrace();  
                    } catch (IOException e) {  
                        e.printStackTrace();  
                        file.delete();
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                in.close();  
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Runs whether or not the download succeeded: if no file was written, File.length()
            // gives 0 and createFromPath yields null, so the caller gets an IconInfo with size 0
            // and no drawable.
            File f = new File(getCacheDir() + fileName);
            Drawable draw = Drawable.createFromPath(getCacheDir() + fileName);
            pi.setDrawable(draw);
            pi.setSize((int) f.length());
        }
        return pi;
    }

    /** 
     * 读取网络图片,有缓存读取缓存，没有缓存则从网络下载，并保存到缓存。
     * 
     * @param urlStr 图片的URL地址
     * @return
     */
    public final Drawable getDrawable(String urlStr) {
        Drawable draw = null;
        // Any Throwable, from a bad URL to a failed decode, is logged and turns into a null
        // result.
        try{
            String fileName = toFileName(urlStr);
            File file = new File(getCacheDir() + fileName);
            if(file.exists()){
                file.length();
                draw = Drawable.createFromPath(getCacheDir() + fileName);
            }else{
                URL url = new URL(urlStr);
                InputStream in = url.openStream();  
                // saveStream leaves the stream open, so it is closed here after the copy.
                saveStream(fileName,in);
                in.close();  
                draw = Drawable.createFromPath(getCacheDir() + fileName);
            }
        }catch(Throwable e){
            AppLog.error(TAG, e.getMessage(), e);
            draw = null;
        }
        
        return draw;
    }
}
