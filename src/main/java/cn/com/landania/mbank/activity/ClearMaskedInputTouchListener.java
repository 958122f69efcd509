/*
 * Touch handler that empties the phone input only when its current text contains four asterisks in
 * a row.
 */
package cn.com.landania.mbank.activity;

import android.view.MotionEvent;
import android.view.View;

final class ClearMaskedInputTouchListener
  implements android.view.View.OnTouchListener
{

  ClearMaskedInputTouchListener(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final boolean onTouch(View view, MotionEvent motionevent)
  {
    if (outer.phoneInput.getText().toString().contains("****"))
      outer.phoneInput.setText("");
    // Returning false leaves the touch unconsumed, so the view's own touch handling still runs
    // after the check.
    return false;
  }

  final LoginController outer;
}
