/*
 * When the watched field gains focus, makes both date fields non-focusable and warns "50000元起存" if
 * the amount read with getTextOrZero is below 50000.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.view.View;

import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

final class CallDepositMinAmountFocusListener implements View.OnFocusChangeListener {
  final CallDepositActivity activity;

  CallDepositMinAmountFocusListener(CallDepositActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      activity.endDateInput.setFocusable(false);
      activity.startDateInput.setFocusable(false);
      // The 50000 limit is fixed here and does not use the activity's threshold field.
      if (Double.valueOf(Double.parseDouble(CommonUtil.getTextOrZero(activity.amountInput))) < 50000) {
        DialogUtil.showMessage(activity.context, "50000元起存");
      }
    }
  }
}
