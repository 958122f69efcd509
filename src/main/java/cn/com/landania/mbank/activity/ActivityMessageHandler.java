/*
 * Turns message codes into UI steps on the LoginController it holds: 16 clears the static
 * logging-in flag and hides the captcha layout, -1 calls onLoginFinished, and 1 refreshes activity
 * data and the right fragment.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ActivityMessageHandler extends Handler
{

  ActivityMessageHandler(LoginController logincontroller)
  {
    outer = logincontroller;
  }

  @Override
  public final void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 0:
    default:
      return;

    case 16:
      LoginController.isLoggingIn = false;
      outer.captchaLayout.setVisibility(View.GONE);
      return;

    case -1: 
      outer.activity.onLoginFinished();
      return;

    case 1:
      outer.activity.onDataRefresh();
      outer.rightFragment.refresh();
      break;
    }
    // Only case 1 reaches here; every other case returns first.
    outer.tipHandler.sendEmptyMessage(17);
  }

  final LoginController outer;
}
