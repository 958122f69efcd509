/*
 * Background thread that fetches the receipt image for the code passed in the activity's Intent
 * and reports progress and outcome to ImageDownloadHandler through message codes. It reads "str"
 * and "check" from the extras and builds a URL from a server template and the device id. It
 * streams the body into imageBytes, sending 6 after each chunk, then decodes a bitmap and sends 8.
 * Failures set str and send 10 or 7. The activity fields date, checkAction, imageUrl, imageBytes,
 * state, str and bitmap are shared with the handler and the cancel listener, and downloadDone is
 * the cancel signal.
 */
package cn.com.landania.mbank.electicorder;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.XmlClient;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;

final class ImageDownloadThread extends Thread
{

  ImageDownloadThread(ImageDownloadActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    Bundle extras = activity.getIntent().getExtras();// FIXME Dereference of
                                                     // the null pointer
                                                     // 'extras' may be produced
    this.activity.date = extras.getString("str");
    // The check tag picks which server template is used below; a tag that matches neither branch
    // leaves imageUrl as it was.
    this.activity.checkAction = extras.getString("check");
    AppLog.logWarn(this.activity.tag, "传回来的：" + activity.date);

    try
    {
      // The code text is URL-encoded so it can be put into the query string; UTF-8 is always
      // supported, so the empty catch is never reached in practice.
      this.activity.date = URLEncoder.encode(this.activity.date, "UTF-8");
    }
    catch (UnsupportedEncodingException ignored)
    {
    }
    InputStream inputStream = null;
    try
    {
      try
      {
        // A null device id becomes empty because String.replace throws on a null replacement.
        String mobile = AndroidUtil.getCachedDeviceId(this.activity.activity.getApplicationContext());
        if (mobile == null)
          mobile = "";
        if (this.activity.checkAction.equals("cn.com.landania.mbank.xw.electicorder.CodeResult"))
        {
          // Placeholders @mobileMac and @qrCode in the template are replaced with the device id
          // and the encoded code.
          this.activity.imageUrl = UrlManager.buildServerUrl("billValidate").replace("@mobileMac", mobile);
          this.activity.imageUrl = this.activity.imageUrl.replace("@qrCode", this.activity.date);
        }
        else if (this.activity.checkAction.equals("cn.com.landania.mbank.xw.electicorder.ClientVerifyCode"))
        {
          // The client verify path also replaces @date, taken from the "date" extra.
          String date = extras.getString("date");
          this.activity.imageUrl = UrlManager.buildServerUrl("clientbillValidate").replace("@mobileMac", mobile);
          this.activity.imageUrl = this.activity.imageUrl.replace("@qrCode", this.activity.date);
          this.activity.imageUrl = this.activity.imageUrl.replace("@date", date);
        }
        AppLog.logWarn(this.activity.tag, "URL：" + activity.imageUrl);
        URLConnection httpURLConnection = null;
        // Release builds open an HTTPS POST connection; other builds use a plain URL connection.
        if (AppConfig2.isRelease)
        {
          httpURLConnection = NetUtil.openHttpsPostConnection(this.activity.imageUrl);
        }
        else
        {
          httpURLConnection = NetUtil.openUrlConnection(this.activity.imageUrl);
        }
        httpURLConnection.connect();
        int length = httpURLConnection.getContentLength();
        AppLog.logDebug(this.activity.tag, "图片大小length：" + length);
        // A negative content length is taken as a server error reply instead of an image. The
        // response is fetched again as XML and its message kept in str, so the catch blocks below
        // report that text instead of a default.
        if (length < 0)
        {
          String message = XmlClient.fetchResponse(this.activity.imageUrl);
          this.activity.str = XmlParser.parseMessage(message);
          AppLog.logError(this.activity.tag, "下载电子回单错误。" + this.activity.str + "url" + message + "message"
              + this.activity.str);
        }
        inputStream = httpURLConnection.getInputStream();
        int index = 0;
        byte[] buffer = new byte[1024];
        this.activity.imageBytes = new byte[length];
        // The loop runs until the stream ends or the cancel listener sets downloadDone.
        while (!activity.downloadDone)
        {
          int readLength = inputStream.read(buffer);
          AppLog.logDebug(this.activity.tag, "图片读的数据：" + readLength);
          if (readLength != -1)
          {
            // Chunks of up to 1024 bytes are appended at offset index, so imageBytes fills in
            // arrival order.
            System.arraycopy(buffer, 0, this.activity.imageBytes, index, readLength);
            index += readLength;
            // For example, 512 of 2048 bytes gives 512 / 2048 * 100 = 25; the float division
            // avoids the integer result 0.
            this.activity.state = (int) (index / (float) length * 100);
            activity.handler.sendEmptyMessage(6);
          }
          else
          {
            // Decoding starts only at end of stream, using the full content length; a null bitmap
            // makes the handler take the plain-cancel path.
            this.activity.bitmap = BitmapFactory.decodeByteArray(this.activity.imageBytes, 0, length);
            inputStream.close();
            activity.handler.sendEmptyMessage(8);
            if(null!=inputStream){
                try
                {
                  inputStream.close();
                }
                catch (Exception ignored)
                {
                }
                inputStream = null;
              }
            return;
          }
        }
      }
      catch (ConnectException e)
      {
        AppLog.logWarn(this.activity.tag, "ConnectException下载图片message:" + this.activity.str);
        // A message already received from the server is kept; only a blank str gets the default
        // text.
        if (StringUtils.isBlank(this.activity.str))
        {
          this.activity.str = "与服务器通信失败！";
        }
        // After a cancel nothing is shown; otherwise the progress dialog closes and code 10 brings
        // up the retry dialog.
        if (!this.activity.downloadDone)
        {
          this.activity.progressDialog.cancel();
          this.activity.handler.sendEmptyMessage(10);
          AppLog.logException(this.activity.tag, this.activity.str, e);
        }
      }
      catch (Exception e)
      {
        AppLog.logWarn(this.activity.tag, "Exception下载图片message:" + this.activity.str);
        if (StringUtils.isBlank(this.activity.str))
          this.activity.str = "网络链接错误";
        // Code 7 makes the handler show str in an error dialog whose button leaves the screen.
        if (!this.activity.downloadDone)
        {
          this.activity.handler.sendEmptyMessage(7);
          AppLog.logException(this.activity.tag, this.activity.str, e);
        }
      }
    }
    finally
    {
      // Closes the stream on the exception paths, where the loop's own close was not reached.
      if (null != inputStream)
        try
        {
          inputStream.close();
        }
        catch (Exception ignored)
        {
        }
    }
  }

  final ImageDownloadActivity activity;
}
