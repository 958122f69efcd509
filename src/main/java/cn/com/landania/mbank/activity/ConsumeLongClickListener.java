/*
 * Long-click handler that only returns true, marking every long click consumed so the view's
 * default long-click behavior does not run.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

final class ConsumeLongClickListener
  implements android.view.View.OnLongClickListener
{

  ConsumeLongClickListener(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final boolean onLongClick(View view)
  {
    return true;
  }

  final LoginController outer;
}
