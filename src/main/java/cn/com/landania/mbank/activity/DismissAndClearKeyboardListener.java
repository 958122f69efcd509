/*
 * Dialog button handler for the alert built by ShowAlertHelperRunnable: it clears the password
 * input through that runnable's controller, then dismisses the dialog.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

final class DismissAndClearKeyboardListener
  implements android.content.DialogInterface.OnClickListener
{

  DismissAndClearKeyboardListener(ShowAlertHelperRunnable showalerthelperrunnable)
  {
    owner = showalerthelperrunnable;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    owner.outer.passwordInput.clear();
    dialog.dismiss();
  }

  final ShowAlertHelperRunnable owner;
}
