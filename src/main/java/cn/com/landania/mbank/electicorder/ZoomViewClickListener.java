/*
 * Click listener that asks ShowImgActivity to show or hide the zoom controls of the held activity
 * whenever the view it is set on is tapped.
 */
package cn.com.landania.mbank.electicorder;

import android.view.View;

/**
 * 轻点图片：显示或隐藏缩放按钮
 */
final class ZoomViewClickListener implements View.OnClickListener
{
  ZoomViewClickListener(ShowImgActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    ShowImgActivity.toggleZoomControls(this.activity);
  }

  final ShowImgActivity activity;
}
