/*
 * When the interest-rate field loses focus and its text starts with '.', prepends "0", so ".5"
 * becomes "0.5"; gaining focus, or any other text, leaves the field unchanged.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

final class AssistantGeRenDaiKuanFocusListener implements View.OnFocusChangeListener {
  final AssistantGeRenDaiKuanActivity activity;

  AssistantGeRenDaiKuanFocusListener(AssistantGeRenDaiKuanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (!hasFocus) {
      String rateText = activity.interestRateEditText.getText().toString();
      // The empty check must come before charAt(0), which would throw on an empty string.
      if (!"".equals(rateText)) {
        char rateTextTmp = rateText.charAt(0);
        // A rate left starting with '.' is given a leading "0".
        if (rateTextTmp == '.') {
          activity.interestRateEditText.setText("0" + rateText);
        }
      }
    }
  }
}
