/*
 * Downloads the receipt image in the background. It opens a connection to the configured image URL
 * (HTTPS POST in release builds), sends the session cookies, and reads the body in 1 KB chunks
 * while reporting percentage progress. The bytes are decoded into a bitmap on the shared Huidan
 * instance. Results return through Huidan's handler as codes 6 (progress), 8 (done), 7 (failure)
 * and 10 (connection failure), and the cancelled flag set on the UI thread is checked before each
 * read.
 */
package cn.com.landania.mbank.huidan;

import android.graphics.BitmapFactory;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.CookieEntry;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;

final class DownloadThread extends Thread {
	final Huidan huidan;

	DownloadThread(Huidan huidan) {
		super();
		this.huidan = huidan;
	}

	/**
	 * 拼cookie头
	 */
	private String buildCookieHeader(String url) {
		// Joins the cookies stored for the given host as "name=value; " pairs, then strips the
		// trailing separator. For example, cookies a=1 and b=2 give "a=1; b=2", and no cookies
		// gives an empty string.
		UserSession userSession = huidan.userSession;
		List<CookieEntry> cookieEntryList = (List<CookieEntry>) userSession.getCookies().get(url);
		StringBuffer cookie = new StringBuffer();
		if (cookieEntryList != null && cookieEntryList.size() > 0) {
			for (Iterator<CookieEntry> it = cookieEntryList.iterator(); it
					.hasNext();) {
				CookieEntry cookieEntry = it.next();
				cookie.append(cookieEntry.getName()).append("=")
						.append(cookieEntry.getValue()).append("; ");
			}
		}
		if (cookie.length() >= 2) {
			cookie.setLength(cookie.length() - 2);
		}
		return cookie.toString();
	}

	@Override
	public final void run() {
		try {
			huidan.imageUrl = UrlManager.getUrl("imageUrl");
			AppLog.info(huidan.TAG, "URL:" + huidan.imageUrl);

			URLConnection uc;

			if (AppConfig2.isRelease) {

				uc = NetUtil.openHttpsPostConnection(huidan.imageUrl);
			} else {

				uc = NetUtil.openUrlConnection(huidan.imageUrl);
			}
			// Cookies are always looked up under the production host, whichever URL was opened.
			uc.setRequestProperty("Cookie", buildCookieHeader(AppConfig2.prodHost));
			uc.connect();
			int length = uc.getContentLength();
			AppLog.debug(huidan.TAG, "图片大小length：" + length);
			// A zero length counts as failure unless the user already cancelled, in which case the
			// loop below never runs.
			if (length != 0 || huidan.cancelled) {
				// An unknown length (-1) fetches the URL again to read a server error message into
				// errorMessage. The first chunk then fails the length check below, and the
				// Exception handler keeps this message instead of its generic text.
				if (length < 0) {
					String url = cn.com.brinevik.mbank.xml.XmlParser.fetch(huidan.imageUrl);
					String message = XmlParser.parseMessage(url);
					huidan.errorMessage = message;
					AppLog.error(huidan.TAG, "下载电子回单错误。" + message + "url" + url
							+ "message" + huidan.errorMessage);
				}
				InputStream raw = uc.getInputStream();
				byte[] b = new byte[1024];
				int readNum = 0;
				int count = 0;
				ByteArrayOutputStream received = new ByteArrayOutputStream();

				try {
				while (!huidan.cancelled) {
					int numread = raw.read(b);
					AppLog.debug(huidan.TAG, "图片读的数据：" + numread);
					if (numread != -1) {
						// Rejects more bytes than Content-Length promised. With length 1000 and
						// 900 already read, a 200-byte chunk throws.
						if (numread > length - count) {
							raw.close();
							throw new IOException("Content-Length exceeded: " + length);
						}
						received.write(b, 0, numread);
						readNum = readNum + numread;
						count = readNum;
						// Percentage of bytes received; for example, 512 of 2048 gives 25.
						huidan.progress = (int) ((float) count / (float) length * 100f);
						huidan.handler.sendEmptyMessage(6);
					} else {
						huidan.imageBytes = received.toByteArray();
						if (huidan.bitmap != null && huidan.bitmap.isRecycled()) {
							huidan.bitmap.recycle();
							huidan.bitmap = null;
						}
						// decodeByteArray returns null for data it cannot decode, and the handler
						// turns that into the network error dialog.
						huidan.bitmap = BitmapFactory.decodeByteArray(
								huidan.imageBytes, 0, huidan.imageBytes.length);
						raw.close();
						huidan.handler.sendEmptyMessage(8);
						break;
					}

				}
				} finally {
					// Runs on every exit from the loop, including cancellation and the
					// length-exceeded throw.
					raw.close();
					if (uc instanceof HttpURLConnection) {
						((HttpURLConnection) uc).disconnect();
					}
				}

			} else {
				huidan.errorMessage = "下载失败,请重新再试！";
				huidan.handler.sendEmptyMessage(7);
				AppLog.error(huidan.TAG, "下载电子回单错误。length:" + length);
			}

		} catch (ConnectException e) {
			// A message already set, such as one parsed from the server, is kept; only a blank
			// message is replaced.
			AppLog.info(huidan.TAG, "ConnectException下载图片message:" + huidan.errorMessage);
			if (StringUtils.isBlank(huidan.errorMessage)) {
				huidan.errorMessage = "与服务器通信失败！";
			}
			if (!huidan.cancelled) {
				// Closed here because the handler's case 10 does not close the progress dialog.
				huidan.progressDialog.cancel();
				huidan.handler.sendEmptyMessage(10);
				AppLog.logException(huidan.TAG, huidan.errorMessage, e);
			}
		} catch (Exception e) {
			AppLog.info(huidan.TAG, "Exception下载图片message:" + huidan.errorMessage);
			if (StringUtils.isBlank(huidan.errorMessage)) {
				huidan.errorMessage = "非有效的示例公司回单验证信息，请重新输入！";
			}
			// Skipped after a cancel, since the screen is already finishing.
			if (!huidan.cancelled) {
				huidan.handler.sendEmptyMessage(7);
				AppLog.logException(huidan.TAG, huidan.errorMessage, e);
			}
		}
	}

}
