/*
 * Shows the captcha layout, sets the static isLoggingIn flag, queues an ImageLoadTask on the UI
 * handler, and empties the password and captcha inputs.
 */
package cn.com.landania.mbank.activity;

import android.view.View;

final class ShowPasswordPanelRunnable
  implements Runnable
{

  ShowPasswordPanelRunnable(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void run()
  {
    outer.captchaLayout.setVisibility(View.VISIBLE);
    LoginController.isLoggingIn = true;
    outer.uiHandler.post(new ImageLoadTask(outer));
    outer.passwordInput.clear();
    outer.captchaInput.setText("");
  }

  final LoginController outer;
}
