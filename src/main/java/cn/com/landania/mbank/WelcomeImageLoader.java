/*
 * Worker thread that builds the welcome-image URL, downloads the image body into memory, decodes
 * it to a Bitmap and posts it to MainActivity.holidayHandler. It writes welcomeImageUrl directly
 * on the activity, so that field is shared with the UI side. The download reads up to the content
 * length the server reports. When that length is not positive, nothing is posted. Connection
 * errors and other exceptions are logged and swallowed, so the activity gets no message on
 * failure.
 */
package cn.com.landania.mbank;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.XmlFetcher;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.URLConnection;

/**
 * Loads the welcome image in the background.
 */
final class WelcomeImageLoader extends Thread {
    final MainActivity activity;

    WelcomeImageLoader(MainActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Runs on this worker thread, so the decoded bitmap goes to the UI side through holidayHandler
     * as message 8 instead of being set on a view here.
     */
    @Override
    public final void run() {
        try {
            // appId "1" is used in debug mode; otherwise the block below rebuilds the whole URL
            // with appId "2". Both use devType "03".
            activity.welcomeImageUrl = UrlManager.buildServerUrl("loadWelcomeImage")
                    .replace("@appId", "1").replace("@devType", "03");
            if (!AppConfig2.debugMode) {
                activity.welcomeImageUrl = UrlManager.buildServerUrl("loadWelcomeImage")
                        .replace("@appId", "2").replace("@devType", "03");
            }
            AppLog.debug("MainActivity", "欢迎界面加载图片的URL:" + activity.welcomeImageUrl);
            URLConnection connection;
            int length = 0;
            // Release builds open the connection through NetUtil.openHttpsPostConnection; other
            // builds use NetUtil.openUrlConnection.
            if (AppConfig2.isRelease) {
                connection = NetUtil.openHttpsPostConnection(activity.welcomeImageUrl);
            } else {
                connection = NetUtil.openUrlConnection(activity.welcomeImageUrl);
            }
            connection.connect();
            // getContentLength returns -1 when the length is unknown, which falls to the else
            // branch below.
            length = connection.getContentLength();
            AppLog.info("MainActivity", "图片大小length：" + length);
            if (length > 0) {
                AppLog.info("MainActivity", "图片大小length：" + length);
                if (length < 0) {
                    String url = XmlFetcher.fetchContent(activity.welcomeImageUrl);
                    activity.errorMessage = XmlParser.parseMessage(url);
                    AppLog.error("MainActivity", "下载电子回单错误。" + activity.errorMessage + "url" + url
                            + "message" + activity.errorMessage);
                }
                final InputStream is = connection.getInputStream();
                final byte[] rb = new byte[1024];
                int n = 0;
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                int destPos = 0;
                try {
                    // Each call reads at most the remaining byte count. For length 2500 the reads
                    // are 1024, 1024, then 452, so nothing past the declared length is consumed.
                    while (destPos < length) {
                        n = is.read(rb, 0, Math.min(rb.length, length - destPos));
                        AppLog.info("MainActivity", "图片读的数据：" + n);
                        // An early end of stream stops the loop with a shorter buffer, and
                        // decoding then works on whatever arrived.
                        if (n == -1) {
                            break;
                        }
                        buffer.write(rb, 0, n);
                        destPos += n;
                    }
                } finally {
                    // Closing in finally releases the stream even if a read throws.
                    is.close();
                }
                byte[] result = buffer.toByteArray();
                // decodeByteArray returns null for data it cannot decode, and that null is still
                // posted as msg.obj.
                final Bitmap img = BitmapFactory.decodeByteArray(result, 0, result.length);
                Message msg = activity.holidayHandler.obtainMessage();
                msg.obj = img;
                msg.what = 8;
                activity.holidayHandler.sendMessage(msg);
            } else {
                AppLog.debug("MainActivity", "没有获取到图片。。。。图片长度：" + length);
            }
        } catch (ConnectException e) {
            AppLog.error("MainActivity", "网络连接异常", e);
        } catch (Exception e) {
            AppLog.error("MainActivity", "下载电子回单错误。", e);
        }
    }
}
