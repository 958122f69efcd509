/*
 * Runnable that builds a titled one-button alert for the given message; its button only dismisses
 * the dialog.
 */
package cn.com.landania.mbank.activity;

import android.app.AlertDialog;

import cn.com.landania.mbank.AppLog;

final class ShowAlertRunnable
  implements Runnable
{

  ShowAlertRunnable(LoginController logincontroller, String message)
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
      DismissDialogClickListener dismissdialogclicklistener = new DismissDialogClickListener(this);
      AlertDialog alertdialog = builder.setPositiveButton(okText, dismissdialogclicklistener).create();
      alertdialog.setTitle("\u63D0\u793A");
      // Skipped while the activity is finishing, since showing a dialog on a finishing activity
      // can fail with a window error.
      if (!outer.activity.isFinishing())
        alertdialog.show();
      return;
    }
    catch (Exception exception)
    {
        // Exceptions are logged under the controller's tag and are not rethrown.
        AppLog.error(outer.logTag, "alert msg", exception);
    }
  }

  final String message;
  final LoginController outer;
}
