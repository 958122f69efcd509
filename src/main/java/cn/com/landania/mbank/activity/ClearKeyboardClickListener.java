/*
 * Click handler that empties the controller's password input; the clicked view itself is ignored.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

final class ClearKeyboardClickListener
  implements android.view.View.OnClickListener
{

  ClearKeyboardClickListener(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void onClick(View view)
  {
    outer.passwordInput.clear();
  }

  final LoginController outer;
}
