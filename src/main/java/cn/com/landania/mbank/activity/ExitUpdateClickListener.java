/*
 * Dialog button handler for AppUpdateActivity: it always dismisses the dialog and finishes the
 * activity, and when forceUpdate is set it also calls AppManager.exitApp with the application
 * context.
 */
package cn.com.landania.mbank.activity;

import android.content.Context;
import android.content.DialogInterface;

import cn.com.landania.mbank.AppManager;

final class ExitUpdateClickListener
  implements android.content.DialogInterface.OnClickListener
{

  ExitUpdateClickListener(AppUpdateActivity appupdateactivity)
  {
    activity = appupdateactivity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
    if (activity.forceUpdate)
    {
      activity.finish();
      AppManager appmanager = AppManager.getInstance();
      Context context = activity.getApplicationContext();
      appmanager.exitApp(context);
      return;
    } else
    {
      activity.finish();
      return;
    }
  }

  final AppUpdateActivity activity;
}
