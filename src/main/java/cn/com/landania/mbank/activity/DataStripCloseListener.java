/*
 * Click listener that calls finish on the DataStrip it holds, whichever view was clicked.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

final class DataStripCloseListener
  implements View.OnClickListener
{
  final DataStrip strip;

  DataStripCloseListener(DataStrip strip)
  {
    this.strip = strip;
  }

  @Override
  public final void onClick(View v)
  {
    strip.finish();
  }
}
