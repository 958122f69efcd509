/*
 * Static I/O helpers that read an asset as newline-joined text, read a file's bytes and turn them
 * into a string through CipherUtils.encode, copy one stream into another or a file into a stream,
 * and check whether external storage is mounted. The methods keep no state between calls. Each one
 * that does I/O catches its own I/O errors and reports them by logging or a stack trace instead of
 * throwing. copyStream closes both streams it is given, and copyFileTo closes its output stream
 * after a copy.
 */
package cn.com.brinevik.mbank.util;

import android.content.Context;
import android.graphics.Color;
import android.os.Environment;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.crypto.CipherUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件辅助工具类
 */
public final class FileUtil {
	private static List colors = new ArrayList();
	static {
		
		colors.add(Color.rgb(0, 20, 120));
		colors.add(Color.rgb(50, 0, 250));
		colors.add(Color.rgb(100, 0, 230));
		colors.add(Color.rgb(30, 130, 0));
		colors.add(Color.rgb(100, 0, 130));
		colors.add(Color.rgb(0, 100, 0));
		colors.add(Color.rgb(0, 140, 120));
		colors.add(Color.rgb(190, 140, 0));
		colors.add(Color.rgb(210, 110, 10));
		colors.add(Color.rgb(0, 190, 0));
		colors.add(Color.rgb(10, 170, 10));
		colors.add(Color.rgb(250, 70, 0));
		colors.add(Color.rgb(200, 0, 250));
		colors.add(Color.rgb(60, 60, 60));

	}
	
	/**
	 * 获得asset下内容
	 * 
	 * @param context
	 * @param strFileName
	 * @return
	 */
	public static String readAsset(Context context, String strFileName) {
		// Each line gets a newline appended, the last one too, so the text always ends with a
		// newline and an empty asset returns an empty string.
		StringBuffer strBuf = new StringBuffer();
		BufferedReader br = null;
		try {
			InputStream is = context.getResources().getAssets()
					.open(strFileName);
			// With no charset given, InputStreamReader decodes with the platform default charset.
			br = new BufferedReader(new InputStreamReader(is));
			// 循环处理文件
			String line = null;
			while ((line = br.readLine()) != null) {
				strBuf.append(line).append("\n");
			}
		} catch (IOException e) {
			AppLog.logException("", e.getMessage(), e);
			// A failed open or read returns null rather than partial text, and the finally block
			// still closes the reader.
			return null;
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					AppLog.logException("", e.getMessage(), e);
				}
			}
		}
		return strBuf.toString();
	}
	
	/**
	 * 读取文件内容并编码为字符串
	 * @param path
	 * @return
	 */
	public static String readFile(String path){
		InputStream instream = null;
		byte[]buffer=null;
		try {
			instream = new FileInputStream(path);
			// The buffer is sized from available() and filled by a single read call.
			buffer = new byte[ instream.available() ];
			
			instream.read(buffer);
			instream.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		CipherUtils cipherUtils=new CipherUtils();
		String outPut = cipherUtils.encode(buffer);
		return outPut;
	}

	/**
	 * Copies in 1 KiB chunks until read returns -1, then flushes and closes everything. Closing
	 * the BufferedOutputStream also closes dest, and the finally block closes all three again, so
	 * callers must not use src or dest afterwards.
	 */
	public static void copyStream(BufferedInputStream src, OutputStream dest) {
		BufferedOutputStream bos = null;
		try {
			bos = new BufferedOutputStream(dest);
			byte[] bt = new byte[1024];
			int len = 0;
			while ((len = src.read(bt)) != -1) {
				bos.write(bt, 0, len);
			}
			bos.flush();//这里一定要调用flush()方法  
			src.close();
			bos.close();
			dest.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {//关闭流  
			if(src!=null){
				try {
					src.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(bos!=null){
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if(dest!=null){
				try {
					dest.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * 复制文件到流中
	 * @param filepath
	 * @param outputStream
	 */
	public static void copyFileTo(String filepath, OutputStream outputStream) {
		// A missing path copies nothing and leaves outputStream open. An existing file is copied
		// in 1444-byte chunks and outputStream is then closed. Any exception is printed and
		// swallowed.
		try { // 当文件存在时
			File file = new File(filepath);
			if (file.exists()) {
				InputStream inputStream = new FileInputStream(filepath);
				try {
					byte[] buffer = new byte[1444];
					int len = 0;
					while ((len = inputStream.read(buffer)) != -1) {
						outputStream.write(buffer, 0, len);
					}
				} finally {
					inputStream.close();
				}
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 判断SD卡是否挂载
	 * @return
	 */
    public static boolean isSdCardMounted(){
    	// Only the read-write MEDIA_MOUNTED state counts, so a read-only mount gives false.
    	return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
