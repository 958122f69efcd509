/*
 * Confirm button of a contact's phone-number list dialog. It reads the number at the index that
 * SelectedIndexListener stored, then normalizes and checks it. If the number passes, it records
 * the number in SysClientJsImpl's phoneMap and calls the page's contact callback with it.
 */
package cn.com.landania.mbank.activity.account;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.ContactItem;
import cn.com.brinevik.mbank.webkitjsimpl.SysClientJsImpl;

final class PhoneNumberPickListener implements DialogInterface.OnClickListener {
	final WebViewActivity activity;
	final String phone;
	PhoneNumberPickListener(WebViewActivity webViewActivity, String string) {
		this.activity = webViewActivity;
		this.phone = string;
	}

	@Override
    public final void onClick(DialogInterface dialog, int which) {
        AppLog.debug(activity.tag, "一个人联系方式列表对话框id:"
                + activity.selectedIndex);
        // If the index is outside the contacts list, all handling is skipped and the dialog is
        // simply dismissed.
        if (activity.selectedIndex >= 0
                && activity.selectedIndex < activity.contacts
                        .size()) {
            String _tempPhone = ((ContactItem) activity.contacts.get(
                    activity.selectedIndex)).getNumber();
            AppLog.info(activity.tag, _tempPhone);
            _tempPhone = WebViewActivity.normalizePhone(_tempPhone);
            // With onlyMobile set, only numbers that isMobileNumber accepts can pass; otherwise
            // isMobileNumber or isPhoneNumber must accept the number. Both failure branches show a
            // toast and return early, which leaves the dialog open.
            if (activity.onlyMobile
                    && !WebViewActivity.isMobileNumber(_tempPhone)) {// 只选择手机号的标识
                Toast.makeText(activity.activeInstance, "无效的手机号码!",
                        Toast.LENGTH_SHORT).show();
                return;
            } else if (!WebViewActivity.isMobileNumber(_tempPhone)
                    && !WebViewActivity.isPhoneNumber(_tempPhone)) {
                Toast.makeText(activity.activeInstance, "无效的充值号码!",
                        Toast.LENGTH_SHORT).show();
                return;
            } else {
                SysClientJsImpl.getInstance().phoneMap
                        .put(_tempPhone, phone);

                StringBuffer sb = new StringBuffer();
                // Builds javascript:callback('phone','number'), where phone is the value given at
                // construction and the second argument is the normalized number.
                sb.append("javascript:").append(activity.contactCallback).append("('")
                        .append(phone).append("','")
                        .append(_tempPhone).append("')");
                activity.webView.loadUrl(sb.toString());
            }
        }
        dialog.dismiss();
    }
}
