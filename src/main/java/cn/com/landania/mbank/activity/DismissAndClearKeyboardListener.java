package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

/**
 * Clears the password input first, then dismisses the dialog.
 */
final class DismissAndClearKeyboardListener
  implements android.content.DialogInterface.OnClickListener
{

  DismissAndClearKeyboardListener(ShowAlertHelperRunnable showalerthelperrunnable)
  {
    owner = showalerthelperrunnable;
  }

  @Override
  public final void onClick(DialogInterface dialoginterface, int i)
  {
    owner.outer.passwordInput.clear();
    dialoginterface.dismiss();
  }

  final ShowAlertHelperRunnable owner;
}
