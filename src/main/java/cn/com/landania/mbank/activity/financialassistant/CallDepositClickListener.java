/*
 * Any click restores the call-deposit form by calling the activity's initDefaults; the clicked
 * view is not examined.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

final class CallDepositClickListener implements View.OnClickListener {
  final CallDepositActivity activity;

  CallDepositClickListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.initDefaults();
  }
}
