/*
 * Main-thread Handler that turns ImageDownloadThread's message codes into UI work on the shared
 * ImageDownloadActivity. Code 6 moves the progress bar to state, and 7 shows an error dialog with
 * str. Code 8 passes the decoded bitmap to the child viewer, 9 only closes the progress dialog,
 * and 10 shows a network-retry dialog. The thread writes state, str and bitmap before it sends
 * each code, and this handler reads those fields.
 */
package cn.com.landania.mbank.electicorder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;

import java.io.ByteArrayOutputStream;

final class ImageDownloadHandler extends Handler
{

  ImageDownloadHandler(ImageDownloadActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void handleMessage(Message msg)
  {
    AppLog.logDebug(this.activity.tag, "handler msg,msg.arg1:" + msg.arg1);
    switch (msg.what)
    {
    // Progress is a percentage already computed by the thread, for example 25 when a quarter of
    // the bytes have arrived.
    case 6:
      this.activity.progressDialog.setProgress(this.activity.state);
      break;
    case 7:
      this.activity.progressDialog.cancel();
      AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.context);
      builder.setTitle("提示");
      builder.setMessage(this.activity.str);
      builder.setCancelable(false);
      builder.setPositiveButton("确定", new DownloadErrorDialogListener(this));
      builder.show();
      break;
    // With a bitmap, it is sent to the viewer and the screen closes; without one, control falls
    // into case 9.
    case 8:
      this.activity.progressDialog.cancel();
      Intent intent = new Intent();
      Bundle extras = new Bundle();
      ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
      if (activity.bitmap != null)
      {
        // PNG is lossless, so the quality value has no effect; all the encoded bytes travel in the
        // Intent extras under "imageByte".
        this.activity.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        extras.putByteArray("imageByte", byteArrayOutputStream.toByteArray());
        intent.putExtras(extras);
        intent.setAction("cn.com.landania.mbank.xw.electicorder.ImageDownloadChildrenActivity");
        this.activity.startActivity(intent);
        // The bitmap is recycled only after its bytes have been copied into the extras, and the
        // field is nulled so nothing later touches a recycled bitmap.
        if (activity.bitmap != null && !activity.bitmap.isRecycled())
        {
          this.activity.bitmap.recycle();
          this.activity.bitmap = null;
        }
        ((Activity) this.activity.context).finish();
        break;
      }
      // no bitmap: falls through to cancel the dialog
    case 9:
      this.activity.progressDialog.cancel();
      break;
    // Unlike case 7, this does not cancel the progress dialog, because the thread cancels it
    // itself before sending 10.
    case 10:
      AlertDialog.Builder builder2 = new AlertDialog.Builder(this.activity.context);
      builder2.setTitle("提示");
      builder2.setMessage("网络环境不稳定，请稍候重试。");
      builder2.setCancelable(false);
      builder2.setPositiveButton("确定", new NetworkUnstableDialogListener(this));
      builder2.show();
      break;
    default:
      break;
    }
  }

  final ImageDownloadActivity activity;
}
