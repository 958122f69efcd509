/*
 * Handles OK on the call-deposit minimum-days alert by calling resetSign on the activity held by
 * the watcher that built the dialog.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.content.DialogInterface;

final class CallDepositAlertOkListener implements DialogInterface.OnClickListener {
  final CallDepositAlertWatcher alertWatcher;

  CallDepositAlertOkListener(CallDepositAlertWatcher alertWatcher) {
    this.alertWatcher = alertWatcher;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    CallDepositActivity.resetSign(alertWatcher.activity);
  }
}
