/*
 * Validates the cross-bank remittance form one field at a time and stops at the first failure with
 * a message dialog. It then updates the payer history in the activity's preferences, refreshes the
 * activity's accountList from it, and passes the payee to the activity's save helper before the
 * SMS is sent. submitCheck on the activity is reused as the flag that says whether the payer is
 * new.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.view.View;

import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * "确定"按钮Listener of 跨行汇款: checks payer, payee account, bank, amount, payee name
 * (KhZzNoteEdit) and dynamic code (KhZzNameEdit), saves the payer (account8) and the payee
 * (account13), then sends KHHK#payer#payee#bank#amount#name#code to "00000" like the in-bank
 * transfer. Only the code field is cleared.
 */
final class ZzKuaHangZhuanzSubmitClickListener implements View.OnClickListener {
	final ZzKuaHangZhuanzActivity activity;

	ZzKuaHangZhuanzSubmitClickListener(ZzKuaHangZhuanzActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Runs before any check, so the amount reads further down see whatever this leaves in
		// KhZzAmountEdit.
		activity.formatAmount();
		String payer = activity.KhZzAccountEdit.getText().toString();
		if (StringUtils.isBlank(payer)) {
			DialogUtil.showMessage(activity, "请输入付款账号后4位！");
			return;
		}
		// The payer must be exactly 4 characters or 12 to 16 after trimming.
		int acclen = payer.trim().length();
		// For example, "1234" passes, "12345" fails the 12 to 16 range, and "123" reaches the else
		// branch and fails.
		if (acclen > 4) {
			if (acclen < 12 || acclen > 16) {
				DialogUtil.showMessage(activity, "请输入转出卡号后四位,或长度为12位到16位有效账号！");
				return;
			}
		} else if (acclen != 4) {
			DialogUtil.showMessage(activity, "请输入付款账号后4位！");
			return;
		}
		String payee = activity.KhZzInputEdit.getText().toString().trim();
		if (StringUtils.isBlank(payee)) {
			DialogUtil.showMessage(activity, "请输入完整的收款账号！");
			return;
		}
		String bank = activity.balanceView.getText().toString();
		if (StringUtils.isBlank(bank)) {
			DialogUtil.showMessage(activity, "请选择收款银行！");
			return;
		}
		if (activity.KhZzAmountEdit.getText().length() <= 0) {
			DialogUtil.showMessage(activity, "请输入转账金额！");
			return;
		}
		String amount = activity.KhZzAmountEdit.getText().toString().replace(",", "");
		// Commas are removed first, so "1,000.00" becomes "1000.00" and passes; only the exact
		// texts 0, 0.0 and 0.00 are stopped here.
		if (amount.equals("0") || amount.equals("0.0") || amount.equals("0.00")) {
			DialogUtil.showMessage(activity, "输入金额不能为零！");
			return;
		}
		String name = activity.KhZzNoteEdit.getText().toString();
		if (StringUtils.isBlank(name)) {
			DialogUtil.showMessage(activity, "请输入收款人名称！");
			return;
		}
		String code = activity.KhZzNameEdit.getText().toString();
		if (StringUtils.isBlank(code)) {
			DialogUtil.showMessage(activity, "请输入动态口令！");
			return;
		}
		// Blank codes were already rejected above, so this only catches short codes such as
		// "12345".
		if (code.length() < 6) {
			DialogUtil.showMessage(activity, "动态口令长度不小于6位！");
			return;
		}
		// 保存转出账户: payer history is one comma-joined string under "account8", no duplicates,
		// at most five entries with the oldest dropped first.
		activity.submitCheck = true;
		StringBuffer sb = new StringBuffer();
		String account = activity.preferences.getString("account8", "");
		// Splitting an empty history gives one empty element; a non-blank payer never matches it,
		// and the blank branch below then stores the payer alone.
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
				// Example: the stored "a,b,c,d,e" is cut to "b,c,d,e", and appending the payer
				// keeps the history at five entries.
				if (accounts.length >= 5) {
					account = account.substring(account.indexOf(",") + 1);
				}
				sb.append(account).append(",").append(payer);
			}
			SharedPreferences.Editor editor = activity.preferences.edit();
			editor.putString("account8", sb.toString());
			editor.commit();
			// Re-reads the committed string so the payer picker lists the new entry on its next
			// opening.
			activity.accountList = activity.preferences.getString("account8", "").split(",");
		}
		// Runs on every submit that passes the checks, whether or not the payer was new.
		ZzKuaHangZhuanzActivity.savePayeeAccount(activity, payee, activity.preferences.getString("account13", ""));
		StringBuffer smsContent = new StringBuffer();
		smsContent.append("KHHK").append("#").append(payer);
		smsContent.append("#").append(payee);
		smsContent.append("#").append(bank);
		smsContent.append("#").append(amount);
		smsContent.append("#").append(name).append("#").append(code);
		AndroidUtil.sendSms(activity, smsContent.toString(), "00000");
		activity.KhZzNameEdit.setText("");
	}
}
