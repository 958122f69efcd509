/*
 * On every interest-rate edit, reformats the rate field with formatRateInput, then recalculates
 * with repaymentMode 1 and the current repaymentMethod.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.brinevik.mbank.config.CommonUtil;

final class AssistantGeRenDaiKuanTextWatcher2 implements TextWatcher {
  final AssistantGeRenDaiKuanActivity activity;

  AssistantGeRenDaiKuanTextWatcher2(AssistantGeRenDaiKuanActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

  @Override
  public final void onTextChanged(CharSequence s, int start, int before, int count) {
    // Formatting runs before the recalculation; if formatRateInput rewrites the field, this
    // watcher is entered again for that change.
    CommonUtil.formatRateInput(activity.interestRateEditText);
    activity.repaymentMode = 1;
    AssistantGeRenDaiKuanActivity.calculate(activity, activity.repaymentMethod,
        activity.repaymentMode);
  }

  @Override
  public final void afterTextChanged(Editable s) {}
}
