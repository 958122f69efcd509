/*
 * On click, hides the soft keyboard for each of the three loan input fields. It then sets the
 * activity's repaymentMode to 2 and reruns calculate with the current repaymentMethod.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class AssistantGeRenDaiKuanKeyboardHideListener implements View.OnClickListener {
  final AssistantGeRenDaiKuanActivity activity;

  AssistantGeRenDaiKuanKeyboardHideListener(AssistantGeRenDaiKuanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    InputMethodManager imm =
        (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    // Each field's own window token is passed, so the keyboard is dismissed whichever of the three
    // fields opened it.
    imm.hideSoftInputFromWindow(activity.loanAmountEditText.getWindowToken(), 0);
    imm.hideSoftInputFromWindow(activity.interestRateEditText.getWindowToken(), 0);
    imm.hideSoftInputFromWindow(activity.termEditText.getWindowToken(), 0);
    // Mode 2 marks a calculation started from this click; the type listener and the rate watcher
    // set mode 1 instead.
    activity.repaymentMode = 2;
    AssistantGeRenDaiKuanActivity.calculate(activity, activity.repaymentMethod,
        activity.repaymentMode);
  }
}
