package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

/**
 * Switches the repayment type and highlights the matching button.
 */
final class AssistantGeRenDaiKuanTypeClickListener implements View.OnClickListener {
  final AssistantGeRenDaiKuanActivity activity;

  AssistantGeRenDaiKuanTypeClickListener(AssistantGeRenDaiKuanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    // add_button selects type 2 and reduce_button type 1; the chosen one gets the cal_day
    // background and the other the white one.
    if (v.getId() == R.id.add_button) {
      activity.setButtonBackground(activity.submitButton, R.drawable.financialassistant_cal_day);
      activity.setButtonBackground(activity.resetButton, R.drawable.skin_white_button);
      activity.repaymentType = 2;
      activity.displayType = 1;
    } else if (v.getId() == R.id.reduce_button) {
      activity.setButtonBackground(activity.submitButton, R.drawable.skin_white_button);
      activity.setButtonBackground(activity.resetButton, R.drawable.financialassistant_cal_day);
      activity.repaymentType = 1;
      activity.displayType = 1;
    }
    // Runs for any view id; an unknown id recalculates with the unchanged types.
    AssistantGeRenDaiKuanActivity.access$1300(activity, activity.repaymentType,
        activity.displayType);

  }
}
