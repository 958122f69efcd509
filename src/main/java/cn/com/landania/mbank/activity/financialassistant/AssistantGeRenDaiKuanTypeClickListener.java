/*
 * Switches the repayment type between two buttons. The clicked button gets the highlighted
 * background and the other the white one. repaymentMethod becomes 2 or 1 and repaymentMode 1, and
 * then the loan is recalculated.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

import cn.com.landania.mbank.R;

final class AssistantGeRenDaiKuanTypeClickListener implements View.OnClickListener {
  final AssistantGeRenDaiKuanActivity activity;

  AssistantGeRenDaiKuanTypeClickListener(AssistantGeRenDaiKuanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // Y_BUTTONRESET selects type 2 (等额本金) and Y_BUTTONJS type 1 (等额本息); the chosen one gets
    // the cal_day background and the other the white one.
    if (v.getId() == R.id.Y_BUTTONRESET) {
      activity.setViewBackgroundRes(activity.buttonReset, R.drawable.financialassistant_cal_day);
      activity.setViewBackgroundRes(activity.buttonJS, R.drawable.skin_white_button);
      activity.repaymentMethod = 2;
      // Both branches set mode 1, replacing a 2 left by the keyboard-hide listener.
      activity.repaymentMode = 1;
    } else if (v.getId() == R.id.Y_BUTTONJS) {
      activity.setViewBackgroundRes(activity.buttonReset, R.drawable.skin_white_button);
      activity.setViewBackgroundRes(activity.buttonJS, R.drawable.financialassistant_cal_day);
      activity.repaymentMethod = 1;
      activity.repaymentMode = 1;
    }
    // This also runs when the id matches neither button, using the unchanged method and mode.
    AssistantGeRenDaiKuanActivity.calculate(activity, activity.repaymentMethod,
        activity.repaymentMode);

  }
}
