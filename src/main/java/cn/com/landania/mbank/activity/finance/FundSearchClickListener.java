/*
 * Checks the fund search form, shows loading and starts FundNavLoadThread.
 */
package cn.com.landania.mbank.activity.finance;

import android.view.View;
import android.widget.EditText;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * 基金查询点击监听器.
 */
final class FundSearchClickListener implements View.OnClickListener {
	final MBankFundActivity activity;

	FundSearchClickListener(MBankFundActivity activity) {
		this.activity = activity;

	}

	@Override
	public final void onClick(View v) {
		activity.fundCodeInput = (EditText) activity.findViewById(R.id.fundCodeInput);
		activity.fundAmountInput = (EditText) activity
		.findViewById(R.id.fundNameInput);
		// Spaces are stripped before the checks. startDate holds the fund code input and endDate
		// holds the name input.
		activity.startDate = activity.fundCodeInput.getText().toString()
				.replace(" ", "");
		activity.endDate = activity.fundAmountInput.getText()
				.toString().replace(" ", "");
		// 两个同时为空.
		if (StringUtils.isBlank(activity.startDate)
				&& StringUtils.isBlank(activity.endDate)) {
			DialogUtil.showMessage(activity.context,
					"基金代码和基金名称至少选填一项!");
			return;
		}

		// Both patterns allow zero length, and the blank check above ensures at least one field is
		// set. For example, code "" with name "abc1" passes, while code "1234567" fails at seven
		// characters.
		if (!activity.startDate.matches("[A-Za-z0-9]{0,6}")) {
			DialogUtil.showMessage(activity.context, "请输入1-6位数字和字母!");
			return;
		}
		if (!activity.endDate.matches("[\u4e00-\u9fa50-9A-Za-z]{0,20}")) {
			DialogUtil.showMessage(activity.context,	"只能输入0-20位汉字、字母加数字!");
			return;
		}
		activity.showLoading();
		Thread loadThread = new FundNavLoadThread(activity);
		loadThread.start();
		// The inputs are cleared right after the thread starts. The thread reads startDate and
		// endDate, not the fields.
		activity.fundCodeInput.setText("");
		activity.fundAmountInput.setText("");
	}
}
