/*
 * Confirm-button handler for the network-instability dialog (handler message 10). It sets result
 * code -111 on the download activity's `activity`, finishes it with the slide transition and
 * clears AppConfig.enabled.
 */
package cn.com.landania.mbank.electicorder;

import android.content.DialogInterface;

import cn.com.brinevik.mbank.config.AppConfig;

final class NetworkUnstableDialogListener implements DialogInterface.OnClickListener
{

  NetworkUnstableDialogListener(ImageDownloadHandler handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.handler.activity.activity.setResult(-111);
    this.handler.activity.activity.finish();
    this.handler.activity.overridePendingTransition(android.R.anim.slide_in_left,
        android.R.anim.slide_out_right);
    AppConfig.enabled = false;
  }

  final ImageDownloadHandler handler;
}
