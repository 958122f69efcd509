package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

final class PasswordFieldClickListener implements View.OnClickListener {
    final CcBenHangRefundActivity activity;

    PasswordFieldClickListener(CcBenHangRefundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The submit check rejects fewer than 6 characters in this field.
        this.activity.context.openPlainNumKeyboard(this.activity.refundAccountEdit, 6);
    }
}
