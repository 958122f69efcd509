/*
 * Cancel handler for the download progress dialog. It stops the download, closes the dialog, then
 * leaves the screen with result code -111 and the slide transition, and clears AppConfig.enabled.
 */
package cn.com.landania.mbank.electicorder;

import android.content.DialogInterface;

import cn.com.brinevik.mbank.config.AppConfig;

final class ImageDownloadCancelListener implements DialogInterface.OnClickListener
{
  ImageDownloadCancelListener(ImageDownloadActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    // Set first so the thread's read loop exits and its catch blocks skip posting any dialog after
    // the user has cancelled.
    this.activity.downloadDone = true;
    this.activity.progressDialog.cancel();
    this.activity.activity.setResult(-111);
    this.activity.activity.finish();
    this.activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    AppConfig.enabled = false;
  }

  final ImageDownloadActivity activity;
}
