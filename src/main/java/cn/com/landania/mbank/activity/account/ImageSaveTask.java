/*
 * Background job that uploads a picture, either one picked from the gallery or the fixed temp
 * file, tells the page the result, and keeps a local copy in the external-storage cache folder.
 * The run method first tells the page that uploading has begun. It then uploads the picture and
 * parses the XML reply into home.cachedUrl, which ImageAddressNotifier sends to the page on the UI
 * thread. Every page script goes through callPage because the WebView may only be touched on the
 * UI thread. Failures give the page an empty address or post message 16 or 3 to handler2.
 */
package cn.com.landania.mbank.activity.account;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.UriPathUtil;
import cn.com.brinevik.mbank.config.AppConfig;
import cn.com.brinevik.mbank.xml.XmlHttpClient;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ImageSaveTask implements Runnable {
    ImageSaveTask(MBankHome mBankHome, Intent intent) {
		this.home = mBankHome;
		this.intent = intent;
	}
	final MBankHome home;
	final Intent intent;
	
	@Override
	public final void run() {
		Bitmap bitmap = null;
		// The cache folder and the temp file 1.jpg are created first, because when no intent is
		// given that temp file is the one that gets uploaded.
		String cacheDir = Environment.getExternalStorageDirectory() + "/cache/exiantong/";
		File file = new File(cacheDir);
		if (!file.exists()) {
		    file.mkdirs();
		}
		String tempPath = cacheDir + "1.jpg";
		File tempFile = new File(tempPath);
		try {
		    if (!tempFile.exists()) {
		    tempFile.createNewFile();	
		    }
		        
		    callPage("javascript:imageUploading()");
		    String imgPath = null;
		    String uploadResult = null;
		    // A non-null intent means a gallery pick, so its content Uri is resolved to a file
		    // path before uploading; a null intent uploads the temp file instead.
		    if (intent != null) {
		        // 读取所选图片的路径
		        Uri uri = intent.getData();
		        imgPath = UriPathUtil.getPath(
		                home.getApplicationContext(),
		                uri);
		        uploadResult = XmlHttpClient.uploadFile(AppConfig.cachedText,
		                imgPath);
		    } else {
		        // 自定义图片路径
		        uploadResult = XmlHttpClient.uploadFile(AppConfig.cachedText,
		                tempPath);
		    }
		    // An empty reply counts as a failed upload: the page gets an empty address and
		    // handler2 gets message 16.
		    if (TextUtils.isEmpty(uploadResult)) {
		        callPage("javascript:getImageAddress('')");
		        home.handler2.sendEmptyMessage(16);
		    } else {
		        // 上传失败时没有回复可解析，只在有回复时取图片地址
		        home.cachedUrl = XmlParser.parseUrlFromXml(uploadResult);
		        AppLog.info(home.logTag, home.cachedUrl);
		        // The page is told the address only while the active instance is an MBankHome;
		        // otherwise it gets an empty address even though the upload returned a reply.
		        if (home.activeInstance != null && 
		        		home.activeInstance instanceof MBankHome) {
		            home.activeInstance.runOnUiThread(new ImageAddressNotifier(this));
		            if (intent != null) {
		                // 如果是在系统相册选择图片
		                BitmapFactory.Options newOpts = new BitmapFactory.Options();
		                // Gallery case: decodes the picked file and writes it out again as PNG in
		                // the cache folder, with the returned address as its file name.
		                bitmap = BitmapFactory.decodeFile(
		                        imgPath,
		                        newOpts);
		                // 百分之99的质量压缩
		                File imageFile = new File(cacheDir+
		                        home.cachedUrl);
		                // The copy is written only if the canonical target path lies inside the
		                // cache folder, so an address such as ../x cannot put the file anywhere
		                // else.
		                if (isInside(file, imageFile)) {
		                    if (!imageFile.exists()) {
		                        imageFile.createNewFile();
		                    }
		                    FileOutputStream fos = new FileOutputStream(
		                            imageFile);
		                    // Closing the stream in finally frees the file handle even when
		                    // compress or flush throws.
		                    try {
		                    bitmap
		                            .compress(Bitmap.CompressFormat.PNG,
		                                    99, fos);
		                    fos.flush();
		                    } finally {
		                        fos.close();
		                    }
		                }
		            } else {
		                // 如果照相自存到指定的目录，上传后文件改名
		                File imageFile = new File(cacheDir+
		                        home.cachedUrl);
		                if (isInside(file, imageFile)) {
		                    // Deletes a directory that holds the target name; calling delete on a
		                    // missing file has no effect.
		                    if (!imageFile.exists() || 
		                            imageFile.isDirectory()) {
		                        imageFile.delete();
		                    }
		                    tempFile.renameTo(imageFile);
		                }
		            }
		        } else {
		            callPage("javascript:getImageAddress('')");
		        }
		    }            
		} catch (FileNotFoundException e) {
		    // File errors are logged and post message 3 to handler2, but only when the handler is
		    // not null.
		    AppLog.error(home.logTag, e.toString());
		    if(home.handler2!=null){
		    	home.handler2.sendEmptyMessage(3);
		    }
		} catch (IOException e) {
		    AppLog.error(home.logTag, e.toString());
		    if(home.handler2!=null){
		    	home.handler2.sendEmptyMessage(3);
		    }
		}finally{
			// The decoded bitmap is recycled on every exit path to free its pixels; in the camera
			// case it stays null and nothing is recycled.
			if(bitmap!=null){
				bitmap.recycle();
			}
		}
		}

	/**
	 * Runs a page script on the UI thread; WebView may only be touched there.
	 */
	private void callPage(final String script) {
		home.runOnUiThread(new Runnable() {
			public void run() {
				home.webView.loadUrl(script);
			}
		});
	}

	/**
	 * Compares canonical paths and adds a trailing separator to the folder, so a sibling folder
	 * such as exiantong2 does not match the exiantong prefix, and cache/exiantong/../x, which
	 * resolves outside the folder, returns false.
	 */
	private static boolean isInside(File dir, File target) throws IOException {
		String dirPath = dir.getCanonicalPath() + File.separator;
		return target.getCanonicalPath().startsWith(dirPath);
	}
}
