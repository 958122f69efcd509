/*
 * Runnable that shows a one-button alert with the given message through DialogUtil.show; the
 * button uses DismissAndClearKeyboardListener, so tapping it clears the password input before
 * dismissing.
 */
package cn.com.landania.mbank.activity;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

final class ShowAlertHelperRunnable
  implements Runnable
{

  ShowAlertHelperRunnable(LoginController logincontroller, String message)
  {
    outer = logincontroller;
    this.message = message;
  }

  @Override
  public final void run()
  {
    try
    {
      android.app.AlertDialog.Builder builder = (new android.app.AlertDialog.Builder(outer.activity)).setMessage(message);
      String okText = "\u786e\u5b9a";
      DismissAndClearKeyboardListener dismissandclearkeyboardlistener = new DismissAndClearKeyboardListener(this);
      DialogUtil.show(builder.setPositiveButton(okText, dismissandclearkeyboardlistener));
      return;
    }
    catch (Exception exception)
    {
        // Any failure while building or showing the dialog is only logged, so no alert appears.
        AppLog.error(outer.logTag, "alert msg", exception);
    }
  }

  final String message;
  final LoginController outer;
}
