/*
 * Dialog button handler used by the alert that ShowAlertRunnable builds; a click dismisses the
 * dialog and does nothing else.
 */
package cn.com.landania.mbank.activity;

import android.content.DialogInterface;

final class DismissDialogClickListener
  implements android.content.DialogInterface.OnClickListener
{

  DismissDialogClickListener(ShowAlertRunnable showalertrunnable)
  {
    owner = showalertrunnable;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }

  final ShowAlertRunnable owner;
}
