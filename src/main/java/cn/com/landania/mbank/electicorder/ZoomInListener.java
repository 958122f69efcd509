/*
 * Zoom-in button: raises zoomState's zoom by 0.25, for example from 1.0 to 1.25, then calls
 * notifyObservers; no upper bound is applied here.
 */
package cn.com.landania.mbank.electicorder;

import android.view.View;

final class ZoomInListener implements View.OnClickListener
{

  ZoomInListener(ShowImgActivity activity)
  {
    super();
    this.activity = activity;
  }

  @Override
  public final void onClick(View v)
  {
    float f = this.activity.zoomState.getZoom() + 0.25F;
    this.activity.zoomState.setZoom(f);
    this.activity.zoomState.notifyObservers();
  }

  final ShowImgActivity activity;
}
