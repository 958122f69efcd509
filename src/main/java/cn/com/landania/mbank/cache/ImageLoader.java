/*
 * Singleton that fills ImageView widgets by checking SkinManager's bitmap store first, then a
 * DiskLruCache on disk, and otherwise starting a DownloadThread whose result MainHandler applies
 * on the main thread. Regular images use diskCache, rooted at the directory given by SkinManager's
 * current skin and reopened when that value changes. Skin images use a separate skinDiskCache in a
 * "noskin" folder under the app's files directory. Cache keys are md5 of the URL. diskCache can
 * also be filled from assets or from local files, and flushed.
 */
package cn.com.landania.mbank.cache;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.skin.SkinManager;
import cn.com.brinevik.mbank.util.FileUtil;
import cn.com.brinevik.mbank.util.crypto.StringEncryptor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

/**
 * 图片加载缓存类.
 * <pre class="code"><code class="java">
 * String imgUrl = "http://img3.douban.com/view/event_poster/raw/public/71b02535aa1f2da.jpg";
 * ImageLoader imageLoader = ImageLoader.getInstance(getApplicationContext());
 * // 第一次加载，是立即返回的，图片是通过默认的background加载的。
 * // 第二次加载，才是从cache加载，图片比较快 
 * imageLoader.displayImage(imgUrl, imageView, R.drawable.ic_launcher);
 * </code></pre>
 *
 */
public class ImageLoader {
	/**
	 * Replaced by setCacheDir, which closes the previous instance first.
	 */
	DiskLruCache diskCache;
	SkinManager cacheConfig;
	/**
	 * AssetCopyThread's constructor also overwrites this with the context passed to
	 * copyAssetsAsync.
	 */
	Context context;

	/**
	 * Opened lazily on the first skin image request; setCacheDir never replaces it.
	 */
	DiskLruCache skinDiskCache;
	/**
	 * Volatile so that the double-checked locking in getInstance publishes a fully constructed
	 * instance.
	 */
	private volatile static ImageLoader instance;
	private String cacheDir;
	
	/**
	 * Bound to the main looper, so download results reach views on the UI thread.
	 */
	private Handler mainHandler = new MainHandler(this, Looper.getMainLooper());

	private ImageLoader(Context context) {
		// Stores the application context, so the singleton holds no reference to an Activity.
		this.context = context.getApplicationContext();
		this.cacheConfig = SkinManager.getInstance(this.context);
		this.cacheDir = this.cacheConfig.getCurrentSkin();

		setCacheDir(this.cacheDir);
	}

	/**
	 * Returns null for a null context; once an instance exists, it is returned whatever context is
	 * passed.
	 */
	public static ImageLoader getInstance(Context context) {
		if (context == null) {
			return null;
		}
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(context);
				}
			}
		}
		return instance;
	}

	/**
	 * On a hit, decodes the entry's first value and sets it on the view on the calling thread. On
	 * a miss, shows the placeholder and starts a download that MainHandler finishes.
	 */
	private void loadFromCache(DiskLruCache diskCache, ImageRequest imgRequest, String filename) {

		if (diskCache != null) {
			try {
				Snapshot snapShot = diskCache.get(filename);
				if (snapShot != null) {
					// 下载完毕，主线程直接读取
					InputStream snapIn = snapShot.getInputStream();
					try {
						Bitmap bitmap = BitmapFactory.decodeStream(snapIn);
						imgRequest.view.setImageBitmap(bitmap);
					} finally {
						if (snapIn != null) {
							snapIn.close();
						}
					}
				} else {
					// 图片暂时没有下载完成，显示占位图
					imgRequest.view.setImageDrawable(imgRequest.placeholder);
					// 后台下载，并更新图片
					DownloadThread dltd = new DownloadThread(this, mainHandler, diskCache, imgRequest);
					dltd.start();
				}
			} catch (IOException e) {
				// An IOException from the lookup is only printed, and the view keeps whatever it
				// already showed.
				e.printStackTrace();
			}
		} else {
			// 后台下载，并更新图片
			DownloadThread dltd = new DownloadThread(this, mainHandler, diskCache, imgRequest);
			dltd.start();
		}
	}

	private void displayImageInternal(String url, ImageView imageView, Drawable placeholder, boolean isSkin) {
		if (null == imageView) {
			return;
		}

		// A non-skin load reopens diskCache when the stored directory is empty or differs from the
		// current skin, so after a skin switch reads and writes go to the new skin's folder.
		if (!isSkin && (TextUtils.isEmpty(cacheDir) || !cacheDir.equals(cacheConfig.getCurrentSkin()))) {
			setCacheDir(cacheConfig.getCurrentSkin());
		}

		// 加载的资源名称
		String filename = md5(url);
		// Looks in SkinManager's bitmap store under the md5 key, the same key MainHandler uses to
		// store decoded bitmaps.
		Bitmap bitmap = cacheConfig.getBitmap(filename);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			ImageRequest img = new ImageRequest(this, (byte) 0);
			img.url = url;
			img.view = imageView;
			// MainHandler compares this tag with the request URL, so a finished download is not
			// applied to a view that has since been given another URL.
			img.view.setTag(url);
			img.placeholder = placeholder;

			if (isSkin) {
				img.skin = true;
				if (skinDiskCache == null) {
					try {
						
						String path = context.getFilesDir().getAbsolutePath() + File.separator + "noskin";
						File skinCacheDir = new File(path);
						// 创建cache目录
						if (!skinCacheDir.exists()) {
							skinCacheDir.mkdirs();
						}

						if (skinDiskCache == null) {
							skinDiskCache = DiskLruCache.open(skinCacheDir, getVersionCode(context));
						}
					} catch (IOException e) {
						AppLog.error("ImageCacheUtils", e.getMessage(), e);
					}
				}
				loadFromCache(skinDiskCache, img, filename);

			} else {
				img.skin = false;
				loadFromCache(diskCache, img, filename);
			}
		}
	}

	/**
	 * Returns 1 when the package cannot be found.
	 */
	private static int getVersionCode(Context context) {
		int version = 1;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Copies the HTTP response body byte by byte through 8192-byte buffers into out, and returns
	 * false if any IOException occurs while connecting or copying. Closing the buffered wrapper in
	 * finally also flushes and closes out, so callers must not write to out afterwards.
	 */
	static boolean downloadTo(String imageUrl, OutputStream out) {
		HttpURLConnection urlConn = null;
		BufferedInputStream in = null;
		BufferedOutputStream stream = null;
		boolean result = true;

		try {
			final URL url = new URL(imageUrl);
			urlConn = (HttpURLConnection) url.openConnection();
			in = new BufferedInputStream(urlConn.getInputStream(), 8192);
			stream = new BufferedOutputStream(out, 8192);

			int currByte = -1;
			while ((currByte = in.read()) != -1) {
				stream.write(currByte);
			}
		} catch (IOException e) {
			result = false;

			e.printStackTrace();
		} finally {
			if (urlConn != null) {
				urlConn.disconnect();
			}

			try {
				if (stream != null) {
					stream.close();
				}
				if (in != null) {
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * Uses the decimal hashCode of the string as the key when StringEncryptor throws
	 * NoSuchAlgorithmException.
	 */
	public static String md5(String string) {
		try {
			return StringEncryptor.encrypt(string);
		} catch (NoSuchAlgorithmException e) {
			return String.valueOf(string.hashCode());
		}
	}

	/**
	 * 刷新缓存.
	 */
	public final void flush() {
		try {
			if (diskCache != null)
				diskCache.flush();
		} catch (IOException e) {
			AppLog.error("ImageCacheUtils", e.getMessage(), e);
		}
	}

	/**
	 * 异步拷贝Assets中的图片信息到缓存中.
	 * 
	 * @param assetPath
	 *            assets文件名
	 */
	public final void copyAssetsAsync(Handler handler, String assetPath) {
		AssetCopyThread thread = new AssetCopyThread(	this, this.context, handler, assetPath);
		thread.start();
	}

	/**
	 * 拷贝assets文件到缓存目录.
	 * 
	 * @param assetPath
	 *            assets文件名
	 * @return true 表示成功 false 表示失败
	 */
	public final boolean copyAssetsToCache(String assetPath) {
		// Returns false when diskCache is null, or when listing or opening an asset throws. An
		// IOException while copying a single file is logged, and the loop moves on to the next
		// file.
		if (diskCache != null) {
			try {
				String[] imgs = this.context.getResources().getAssets().list(assetPath);
				String cachePath = diskCache.getDirectory().getAbsolutePath();
				SkinManager cacheConfig = SkinManager.getInstance(this.context);

				for (int i = 0; i < imgs.length; i++) {
					// Keys come from SkinManager's image URL for each asset name, so an asset and
					// a later display of that URL use the same cache key.
					String filename = md5(cacheConfig.getImageUrl(imgs[i]));
					
					// 缓存已经存在的文件不用复制
					if (new File(cachePath + File.separator + filename).exists()) {
						continue;
					}

					InputStream inputStream = context.getResources().getAssets().open(assetPath + "/" + imgs[i]);
					BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
					try {
						// An existing readable entry is not overwritten, and cleanup runs only
						// after a copy attempt.
						if (diskCache.get(filename) == null) {
							Editor edit = diskCache.edit(filename);
							if (edit != null) {
								OutputStream outputStream = edit.newOutputStream();
								FileUtil.copyStream(bufferedInputStream, outputStream);
								edit.commit();
							}

							// 清理缓存
							diskCache.cleanupCache();
						}
					} catch (IOException e) {
						AppLog.error("ImageCacheUtils", e.getMessage(), e);
					}

					inputStream.close();
					bufferedInputStream.close();
				}
			} catch (IOException e) {
				AppLog.error("ImageCacheUtils", e.getMessage(), e);

				return false;
			}
			return true;
		}

		return false;
	}

	/**
	 * Creates the directory if it is missing, closes the previous cache, and opens a new one.
	 * cacheDir is updated only after open succeeds, so after a failure the next non-skin display
	 * tries again.
	 */
	public final void setCacheDir(String url) {
		try {
			File cacheDir = new File(url);
			// 创建cache目录
			if (!cacheDir.exists()) {
				cacheDir.mkdirs();
			}

			// diskLruCache 关闭
			if (diskCache != null) {
				diskCache.close();
			}

			diskCache = DiskLruCache.open(cacheDir, getVersionCode(this.context));
			this.cacheDir = url;
		} catch (IOException e) {
			AppLog.error("ImageCacheUtils", e.getMessage(), e);
		}
	}

	public final void displayImage(String url, ImageView imageView, int resId) {
		if (null != imageView) {
				this.displayImage(url, imageView, cacheConfig.getDrawable(resId));
		}
	}

	public final void displayImage(String url, ImageView imageView, Drawable placeholder) {
		this.displayImageInternal(url, imageView, placeholder, false);
	}

	/**
	 * Copies the local file at path into diskCache under md5(url) unless an entry already exists,
	 * so a later displayImage for that url is served from disk.
	 */
	public final void saveToCache(String url, String path) {
		try {
			String filename = md5(url);
			if (diskCache.get(filename) == null) {
				Editor edit = diskCache.edit(filename);
				
				if (edit != null) {
					OutputStream outputStream = edit.newOutputStream();
					FileUtil.copyFileTo(path, outputStream);
					edit.commit();
				}
				// 清理缓存
				diskCache.cleanupCache();
			}
		} catch (IOException e) {
			AppLog.error("ImageCacheUtils", e.getMessage(), e);
		}
	}

	/**
	 * Follows the same path as displayImage but uses skinDiskCache, and never reopens diskCache
	 * for the current skin.
	 */
	public final void displaySkinImage(String url, ImageView imageView, int resId) {
		if (null != imageView) {
			this.displayImageInternal(url, imageView, cacheConfig.getDrawable(resId), true);
		}
	}

}
