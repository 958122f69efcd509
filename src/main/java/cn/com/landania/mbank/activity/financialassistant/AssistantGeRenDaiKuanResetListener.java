/*
 * Resets the personal-loan form. Amount and term become "0", and the rate becomes the stored
 * gedai099 rate (default "7.0500"), cut to six characters and formatted. The cursor moves to the
 * right place in whichever field has focus, and five text views are set to 23sp.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.util.TypedValue;
import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.CommonUtil;

final class AssistantGeRenDaiKuanResetListener implements View.OnClickListener {
  final AssistantGeRenDaiKuanActivity activity;

  AssistantGeRenDaiKuanResetListener(AssistantGeRenDaiKuanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    AppLog.info(activity.className, "重置按钮,设置字体。");
    activity.loanAmountEditText.setText("0");
    activity.termEditText.setText("0");
    // subSequence(0, 6) needs a stored value of at least six characters; the default "7.0500" is
    // exactly six, and a longer value such as "7.05001" is cut to "7.0500".
    activity.interestRateEditText.setText(CommonUtil.formatRate(
        activity.settings.getString("gedai099", "7.0500").subSequence(0, 6).toString()));
    // Index 1 puts the cursor just after the single "0" written above.
    if (activity.loanAmountEditText.isFocused()) {
      activity.loanAmountEditText.setSelection(1);
    }

    if (activity.termEditText.isFocused()) {
      activity.termEditText.setSelection(1);
    }
    if (activity.interestRateEditText.isFocused()) {
      // The length is read after setText, so the cursor lands at the end of whatever formatRate
      // returned.
      activity.interestRateEditText.setSelection(activity.interestRateEditText.getText().toString().length());
    }

    activity.loanAmountEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
    activity.termEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
    activity.interestRateEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
    activity.totalMoneyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
    activity.interestMoneyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
  }
}
