/*
 * Click handler that posts an ImageLoadTask to the controller's UI handler and clears the password
 * input; the posted task runs later, after the clear.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

final class ResetClickListener
  implements android.view.View.OnClickListener
{

  ResetClickListener(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void onClick(View view)
  {
    outer.uiHandler.post(new ImageLoadTask(outer));
    outer.passwordInput.clear();
  }

  final LoginController outer;
}
