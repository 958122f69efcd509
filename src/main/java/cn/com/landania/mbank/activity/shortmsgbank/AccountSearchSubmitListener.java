/*
 * Checks the account typed into the open-account search field and, when its trimmed length is 12
 * or 16, joins a fixed prefix and the account with "#", hands the text to AndroidUtil.sendSms,
 * then clears the field.
 */
package cn.com.landania.mbank.activity.shortmsgbank;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

final class AccountSearchSubmitListener implements android.view.View.OnClickListener {

	final OpenAccountSearchActivity activity;

	AccountSearchSubmitListener(OpenAccountSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String account = this.activity.searchInput.getText().toString();
		// A blank input shows the length prompt and sends nothing.
		if (StringUtils.isBlank(account)) {
			DialogUtil.showMessage(this.activity.context, "请输入12或者16位账号！");
		}else{
			// Length is measured after trimming, so " 123456789012 " counts as 12 and is sent
			// without its spaces.
			int len = account.trim().length();
			AppLog.debug(activity.logTag,"发送的信息："+account.trim().length());
			if(len != 12 && len != 16){
				DialogUtil.showMessage(this.activity.context, "请输入12或者16位账号!");
			}else{
				//发短信
				StringBuffer sb = new StringBuffer();
				sb.append("CXKHH").append("#").append(account.trim());
				AndroidUtil.sendSms(activity.context, sb.toString(), "00000");
				activity.searchInput.setText("");//清空原来输入框的内容
			}
		}
	}
}
