/*
 * Runnable that, when run, switches the owning activity's image view to MATRIX scale type, so the
 * view draws the image through its image matrix rather than a fixed fit mode.
 */
package cn.com.landania.mbank.electicorder;

import android.widget.ImageView;

final class ChildrenImageScaleRunnable implements Runnable
{
  ChildrenImageScaleRunnable(ImageDownloadChildrenActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    this.activity.imageView.setScaleType(ImageView.ScaleType.MATRIX);
  }

  final ImageDownloadChildrenActivity activity;
}
