package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.view.View;

import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * "确定"按钮Listener of 同名转账: checks payer, payee card and amount, saves the payer (account8)
 * and the card (account9), then sends TMZZ#payer#card#amount to "00000" like the in-bank
 * transfer.
 */
final class ZzSameNameSubmitClickListener implements View.OnClickListener {
	final ZzSameNameActivity activity;

	ZzSameNameSubmitClickListener(ZzSameNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.formatAmount();
		String payer = activity.tnEdit.getText().toString();
		if (StringUtils.isBlank(payer)) {
			DialogUtil.showMessage(activity, "请输入付款账号后4位！");
			return;
		}
		// The payer must be exactly 4 characters or 12 to 16 after trimming.
		int acclen = payer.trim().length();
		if (acclen > 4) {
			if (acclen < 12 || acclen > 16) {
				DialogUtil.showMessage(activity, "请输入转出卡号后四位,或长度为12位到16位有效账号！");
				return;
			}
		} else if (acclen != 4) {
			DialogUtil.showMessage(activity, "请输入付款账号后4位！");
			return;
		}
		String card = activity.tnameEdit.getText().toString();
		if (StringUtils.isBlank(card)) {
			DialogUtil.showMessage(activity, "请输入完整的收款卡号！");
			return;
		}
		// The card must trim to exactly 12 or 16 characters.
		int len = card.trim().length();
		if (len != 12 && len != 16) {
			DialogUtil.showMessage(activity, "请输入长度为12位到16位有效账号！");
			return;
		}
		if (activity.amountEdit.getText().length() <= 0) {
			DialogUtil.showMessage(activity, "请输入转账金额！");
			return;
		}
		// Grouping commas are stripped, so "1,000.00" is sent as "1000.00".
		String amount = activity.amountEdit.getText().toString().replace(",", "");
		if (amount.equals("0") || amount.equals("0.0") || amount.equals("0.00")) {
			DialogUtil.showMessage(activity, "输入金额不能为零！");
			return;
		}
		// 保存转出账户: payer history is one comma-joined string under "account8", no duplicates,
		// at most five entries with the oldest dropped first.
		activity.submitCheck = true;
		StringBuffer sb = new StringBuffer();
		String account = activity.preferences.getString("account8", "");
		String[] accounts = account.split(",");
		for (int i = 0; i < accounts.length; i++) {
			if (payer.trim().equals(accounts[i])) {
				activity.submitCheck = false;
				break;
			}
		}
		if (activity.submitCheck) {
			if (StringUtils.isBlank(account)) {
				sb.append(payer);
			} else {
				if (accounts.length >= 5) {
					account = account.substring(account.indexOf(",") + 1);
				}
				sb.append(account).append(",").append(payer);
			}
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("account8", sb.toString());
			editor.commit();
			activity.paList = activity.preferences.getString("account8", "").split(",");
		}
		ZzSameNameActivity.savePayeeAccount(activity, card, activity.preferences.getString("account9", ""));
		StringBuffer smsContent = new StringBuffer();
		smsContent.append("TMZZ").append("#").append(payer);
		smsContent.append("#").append(card);
		smsContent.append("#").append(amount);
		AndroidUtil.sendSms(activity, smsContent.toString(), "00000");
	}
}
