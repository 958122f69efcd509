/*
 * Hands out one process-wide loader that turns an image URL into a Drawable from one of three
 * sources: a bitmap already in MemoryImageCache, a cached file on external storage decoded on the
 * caller's thread, or a background ImageDownloadTask. The first two return the Drawable at once. A
 * download returns null and reports later through a CallbackHandler. Download threads read the
 * memory cache, cache path and cached-file list held here, and they replace the list.
 */
package cn.com.brinevik.mbank.image.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.MobileBankApplication;
import cn.com.brinevik.mbank.util.crypto.StringEncryptor;

import java.io.File;
import java.util.List;

	public final class AsyncImageLoader {
		/**
		 * Filled by the static initializer, so getInstance returns this same object for the life
		 * of the process.
		 */
		private static AsyncImageLoader INSTANCE = null;
        
		MemoryImageCache memoryCache = null;
		
		public String cacheDir;
		
		FileCacheManager fileManager;
		
		List cachedFiles;
	    private String logTag = "AsyncImgLoader";
	    
	    static {
	      // 单例，程序生命周期一直存在
	      INSTANCE = new AsyncImageLoader();
	    }
	    
	    public AsyncImageLoader() {
			memoryCache = new MemoryImageCache();
			
			//初始化缓存文件信息
			cacheDir = MobileBankApplication.externalCacheDir+"/";
			fileManager = new FileCacheManager();
			// Holds the files already in the cache directory, oldest first; ImageDownloadTask
			// replaces this list after each saved download.
			cachedFiles = FileCacheManager.listCachedFiles(cacheDir);
	      }
	    
	    public static AsyncImageLoader getInstance() {
	      return AsyncImageLoader.INSTANCE;
	    }
	    
	    /**
	     * 加载图片(异步获取)
	     * @param imageUrl 图片url
	     * @param callback 回调接口
	     */
	    public final Drawable loadImage( String imageUrl, ImageLoadCallback callback) {
	      // The Handler binds to the calling thread's Looper, so loadImage must run on a thread
	      // that has one, and the callback runs there.
	      Handler handler= new CallbackHandler(this, callback, imageUrl);
	      
	      String imgKey;
	      try {
	        // The encrypted URL names both the memory entry and the cached file; if encryption
	        // throws, the raw URL is used as the key instead.
	        imgKey = StringEncryptor.encrypt(imageUrl);
	      } catch (Exception e) {
	        AppLog.error(logTag, e.getMessage(), e);
	        imgKey = imageUrl;
	      }
	      
	      //先从内存中取
	      Drawable drawable = null;
	      if(memoryCache.get(imgKey) != null){
	    	  Bitmap bmp = memoryCache.get(imgKey);
	    	  drawable = new BitmapDrawable(bmp);
	      } else if (Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)
					&& new File(cacheDir + "/" + imgKey).exists()) {
	    	//内存中没有的话再从本地取
	    	  BitmapFactory.Options opts = new BitmapFactory.Options();
	    	  opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
	    	  opts.inPurgeable = true;
	        opts.inInputShareable = true; // 当系统内存不够时候图片自动被回收
	    	  Bitmap bmp = BitmapFactory.decodeFile(cacheDir+imgKey, opts);
	    	  memoryCache.put(imgKey, bmp);
	    	  drawable = new BitmapDrawable(bmp);
	      } else {
	    	  //线程下载图片
	    	  new Thread(new ImageDownloadTask(this, imageUrl, imgKey, handler)).start();
	      }
	      
	      // Null whenever a download thread was started instead.
	      return drawable;
	    }
	}
