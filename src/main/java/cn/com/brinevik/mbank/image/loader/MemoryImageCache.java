/*
 * Keeps up to ten bitmaps strongly referenced and moves older ones to soft references that the
 * garbage collector may clear. recentKeys records first-insertion order, and putting a key again
 * does not move it. When an eleventh distinct key arrives, put demotes the oldest one. get looks
 * in the strong map first, then in the soft one.
 */
package cn.com.brinevik.mbank.image.loader;

import android.graphics.Bitmap;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

	//内存缓存
	public final class MemoryImageCache {
		
		private Map strongCache = null;
		private Map softCache = null;
		
		private int maxSize = 0;
		private List recentKeys = null;
		
		public MemoryImageCache(){
			maxSize = 10; // 全局缓存最多10个图片
			strongCache = new HashMap();
			softCache = new HashMap();
			recentKeys = new ArrayList();
		}
		
		/**
		 * 取出缓存中的图片
		 * @param key 图片cache key
		 * @return 图片资源
		 */
		public final Bitmap get( String key) {
			Bitmap bmp = (Bitmap) strongCache.get(key);
			bmp = (bmp == null) ? ((SoftReference) softCache.get(key) == null ? null : (Bitmap)((SoftReference)softCache.get(key)).get()) : (Bitmap)strongCache.get(key);
			return bmp;
		}

		/**
		 * 放入新的图片到缓存中
		 * @param key 图片 cache key
		 * @param bmp 图片对象资源
		 */
		public final void put( String key, Bitmap bmp ) {
			// 缓存限额
	    	if (recentKeys.contains(key) == false) {
	    		// 将队伍保持在 recentKeys 队列     		
	    		recentKeys.add(key);
	    		if(recentKeys.size() > maxSize) {
		    			String dropKey = (String)recentKeys.get(0);
		    			softCache.put(dropKey, new SoftReference((Bitmap)strongCache.get(dropKey)));
		    			// The key stays in the strong map with a null value, which get treats as a
		    			// miss before it checks the soft map.
		    			strongCache.put(dropKey, null);
		    			recentKeys.remove(0);
	    		}
	    	}
	    	strongCache.put(key, bmp);
		}
		
	}
