/*
 * Validates the 活期转定期 form in a fixed order and stops with a message dialog at the first failure:
 * account present, trimmed length 4 or 12 to 16, amount not empty, amount not a plain zero. It
 * then cuts the account down to its last four characters, records that tail in the shared account1
 * history, sends the SMS, clears the three inputs and resets the term.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.view.View;

import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * "提交"按钮Listener of 活期转定期: checks the account, amount and term, then sends
 * HQZDQ#<last four>#<amount>#<term code> (e.g. HQZDQ#9012#10000.00#1Y) to 95568.
 */
final class ChuXuHuoQiToDingQiSubmitClickListener implements View.OnClickListener {
    final ChuXuHuoQiToDingQiActivity activity;

    ChuXuHuoQiToDingQiSubmitClickListener(ChuXuHuoQiToDingQiActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        // formatAmount runs first, so the amount checks below read the text it leaves.
        activity.formatAmount();
        String account = activity.accountInput.getText().toString();
        if (StringUtils.isBlank(account)) {
            DialogUtil.showMessage(activity, "请输入账号后4位！");
            return;
        }
        // Accepted trimmed lengths are exactly 4, or 12 to 16.
        int len = account.trim().length();
        if (len > 4) {
            if (len < 12 || len > 16) {
                DialogUtil.showMessage(activity, "请输入卡号后四位,或长度为12位到16位有效账号！");
                return;
            }
        } else {
            if (len != 4) {
                DialogUtil.showMessage(activity, "请输入账号后4位！");
                return;
            }
        }
        if (activity.amountInput.getText().length() <= 0) {
            DialogUtil.showMessage(activity, "请输入金额！");
            return;
        }
        // Commas are removed first, so "1,000.00" is checked and sent as "1000.00".
        String amount = activity.amountInput.getText().toString().replace(",", "");
        if (amount.equals("0") || amount.equals("0.0") || amount.equals("0.00")) {
            DialogUtil.showMessage(activity, "输入金额不能为零！");
            return;
        }
        // Only the last four characters are cached and sent, e.g. 123456789012 becomes 9012.
        if (account.length() > 4) {
            account = account.substring(account.length() - 4);
        }
        // Same account1 history as the other short-message screens: no duplicates, at most five
        // entries, the oldest dropped first.
        activity.visible = true;
        StringBuffer accountBuffer = new StringBuffer();
        String accountDate = activity.prefs.getString("account1", "");
        // Splitting an empty history gives one empty entry, so the loop finds no match and the
        // blank branch below stores the first account.
        String os[] = accountDate.split(",");
        for (int i = 0; i < os.length; i++) {
            // The comparison uses the four-character tail, because account was shortened above.
            if (account.trim().equals(os[i])) {
                activity.visible = false;
                break;
            }
        }
        if (activity.visible) {
            if (StringUtils.isBlank(accountDate)) {
                accountBuffer.append(account);
            } else {
                // With five stored entries, everything up to the first comma is dropped, so
                // a,b,c,d,e plus f becomes b,c,d,e,f.
                if (os.length >= 5) {
                    accountDate = accountDate.substring(accountDate.indexOf(",") + 1);
                }
                accountBuffer.append(accountDate).append(",").append(account);
            }
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("account1", accountBuffer.toString());
            editor.commit();
            // accountNumbers is reread from the committed value, so the activity's list matches
            // storage.
            activity.accountNumbers = activity.prefs.getString("account1", "").split(",");
        }

        StringBuffer sms = new StringBuffer();
        sms.append("HQZDQ#").append(account);
        sms.append("#").append(amount);
        sms.append("#").append(activity.selectedPeriod);
        AndroidUtil.sendSms(activity, sms.toString(), "95568");
        // The inputs are cleared only after sendSms, so a failed check above keeps what the user
        // typed.
        activity.accountInput.setText("");
        activity.amountInput.setText("");
        activity.periodText.setText("");
        // The term goes back to the default 3M for the next submission.
        activity.selectedPeriod = activity.periodCodes[0];
    }
}
