/*
 * Closing the call-deposit screen clears the message counter state, then finishes the activity
 * held in context.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

final class CallDepositCloseListener implements View.OnClickListener {
  final CallDepositActivity activity;

  CallDepositCloseListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    activity.state = 0;
    activity.context.finish();
  }
}
