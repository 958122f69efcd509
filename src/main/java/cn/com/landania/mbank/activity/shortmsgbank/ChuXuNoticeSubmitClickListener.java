/*
 * Validates the account and amount, records the account's last four digits in the
 * preference-backed history, sends the request as an SMS and then clears the form. There is no
 * agreement check here, and the amount floor is 50000. Each failed check shows a message and
 * returns before anything is saved or sent. visible is reset on each click and later marks an
 * account not yet in the history.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.content.SharedPreferences;
import android.view.View;

import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

/**
 * "提交"按钮Listener
 */
final class ChuXuNoticeSubmitClickListener implements View.OnClickListener {

    final ChuXuNoticeChunKuanActivity activity;

    ChuXuNoticeSubmitClickListener(ChuXuNoticeChunKuanActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        activity.formatAmount();
        activity.visible = true;
        String account = activity.accountInput.getText().toString();
        if (StringUtils.isBlank(account)) {
            DialogUtil.showMessage(activity.context, "请输入账号后4位！");
            return;
        }
        // Lengths after trimming must be exactly 4 or from 12 to 16: "1234" and a 16-digit card
        // pass, while 5 or 11 characters are rejected.
        int len = account.trim().length();
        if (len > 4) {
            if (len < 12 || len > 16) {
                DialogUtil.showMessage(activity.context, "请输入卡号后四位,或长度为12位到16位有效账号！");
                return;
            }
        } else {
            if (len != 4) {
                DialogUtil.showMessage(activity.context, "请输入账号后4位！");
                return;
            }
        }

        if (activity.amountInput.getText().length() <= 0) {
            DialogUtil.showMessage(activity.context, "请输入金额！");
            return;
        }

        // Commas from the formatted display are removed first, so "60,000.00" becomes "60000.00"
        // for the checks and the message.
        String amount = activity.amountInput.getText().toString().replace(",", "");
        if (amount.equals("0") || amount.equals("0.0") || amount.equals("0.00")) {
            DialogUtil.showMessage(activity.context, "输入金额不能为零！");
            return;
        }
        // Amounts below 50000 are refused, while 50000 itself passes.
        if (Double.valueOf(amount) < 50000) {
            DialogUtil.showMessage(activity.context, "输入金额应大于50000元！");
            return;
        }
        if (account.length() > 4) {
            // Only the last four characters are kept, for both the history and the SMS.
            account = account.substring(account.length() - 4);
        }
        StringBuffer accountBuffer = new StringBuffer();
        String accountDate = activity.prefs.getString("account1", "");
        String os[] = accountDate.split(",");
        //判断是否有存储的账号
        if (os.length > 0) {
            //已存储过的账号不再添加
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
                    // The history holds at most five entries: with five stored, the oldest, up to
                    // the first comma, is dropped, so "1,2,3,4,5" plus "6" becomes "2,3,4,5,6".
                    if (os.length >= 5) {
                        accountDate = accountDate.substring(accountDate.indexOf(",") + 1);
                    }
                    accountBuffer.append(accountDate).append(",").append(account);
                }
                SharedPreferences.Editor editor = activity.prefs.edit();
                editor.putString("account1", accountBuffer.toString());
                editor.commit();
                // The in-memory list that the pick dialog shows is rebuilt from the saved string.
                activity.accountNumbers = activity.prefs.getString("account1", "").split(",");
            }
        }

        StringBuffer sms = new StringBuffer();
        // The text is "TZCKKH#", the four digits, "#", the amount, "#" and the chosen type code,
        // for example TZCKKH#1234#60000.00#7D.
        sms.append("TZCKKH#");
        sms.append(account);
        sms.append("#").append(amount);
        sms.append("#").append(activity.selectedCode);
        AndroidUtil.sendSms(activity.context, sms.toString(), "95568");
        activity.accountInput.setText("");
        activity.amountInput.setText("");
        activity.periodText.setText("");
        // selectedCode goes back to "7D", so a later submit sends that code unless a type is
        // picked again, even though periodText is now blank.
        activity.selectedCode = "7D";

    }
}
