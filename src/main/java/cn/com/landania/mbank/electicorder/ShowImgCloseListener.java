/*
 * Close button handler that finishes the ShowImgActivity it was built with.
 */
package cn.com.landania.mbank.electicorder;

import android.view.View;

final class ShowImgCloseListener implements View.OnClickListener
{
  ShowImgCloseListener(ShowImgActivity showImgActivity)
  {
    this.activity = showImgActivity;
  }

  @Override
  public final void onClick(View v)
  {
    this.activity.finish();
  }

  final ShowImgActivity activity;
}
