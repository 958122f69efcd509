/*
 * Validates the typed account, cuts it to its last four characters, records it in the account1
 * history in shared preferences, then texts a command built from it and the activity's yearMonth.
 * All state lives on the activity. The listener uses accountInput, prefs, accountNumbers (the list
 * this method refreshes for the picker) and visible, which here marks that the account is not yet
 * stored. It also reads yearMonth, which the picker confirm listener writes.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.view.View;

import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * "查询"按钮Listener of 信用卡还款日查询: checks the account and sends CXHKR#<last four>#<yyyyMM> for the
 * chosen year-month (yearMonth, "yyyy-MM") to 95568.
 */
final class CcHuanKuanDateSearchClickListener implements View.OnClickListener {
    final CcHuanKuanDateActivity activity;

    CcHuanKuanDateSearchClickListener(CcHuanKuanDateActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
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
        // Only the last four characters are cached and sent, e.g. 123456789012 becomes 9012.
        if (account.length() > 4) {
            account = account.substring(account.length() - 4);
        }
        // Same account1 history as the other short-message screens: no duplicates, at most five
        // entries, the oldest dropped first.
        activity.visible = true;
        StringBuffer accountBuffer = new StringBuffer();
        String accountDate = activity.prefs.getString("account1", "");
        // An empty history splits into one empty string, so no match is found and the isBlank
        // branch below starts the list with this account alone.
        String os[] = accountDate.split(",");
        for (int i = 0; i < os.length; i++) {
            if (account.trim().equals(os[i])) {
                activity.visible = false;
                break;
            }
        }
        if (activity.visible) {
            if (StringUtils.isBlank(accountDate)) {
                accountBuffer.append(account);
            } else {
                // With stored 1111,2222,3333,4444,5555 and new 6666, the text up to and including
                // the first comma is cut, giving 2222,3333,4444,5555,6666.
                if (os.length >= 5) {
                    accountDate = accountDate.substring(accountDate.indexOf(",") + 1);
                }
                accountBuffer.append(accountDate).append(",").append(account);
            }
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("account1", accountBuffer.toString());
            editor.commit();
            // The committed string is read back so the next 选择账号 dialog lists the new entry.
            activity.accountNumbers = activity.prefs.getString("account1", "").split(",");
        }

        StringBuffer sms = new StringBuffer();
        sms.append("CXHKR#").append(account);
        // Removing the dash turns yyyy-MM into yyyyMM, so the message reads CXHKR#9012#yyyyMM for
        // account ending 9012.
        sms.append("#").append(activity.yearMonth.replace("-", ""));
        AndroidUtil.sendSms(activity, sms.toString(), "95568");
        // The field is emptied only after sending, so on the next query the account comes back
        // only through the history picker.
        activity.accountInput.setText("");
    }
}
