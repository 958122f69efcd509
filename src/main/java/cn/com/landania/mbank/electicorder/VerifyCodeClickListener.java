/*
 * Validates the entered code, then starts the receipt image download screen. It passes the code, a
 * marker naming this screen and the selected date.
 */
package cn.com.landania.mbank.electicorder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * @content成功获取验证码监听器，然后进入到电子回单界面
 */
final class VerifyCodeClickListener implements android.view.View.OnClickListener {

	final ClientVerifyCode activity;

	VerifyCodeClickListener( ClientVerifyCode instance) {
		this.activity = instance;
	}

	@Override
	public final void onClick(View view) {
		// Only exactly empty text is rejected; a code made of spaces passes here and has its
		// spaces removed below.
		if (activity.codeInput.getText().toString().equals("")) {
			// 提示用户验证码不能为空
			DialogUtil.showMessage(activity.currentContext,"客户验证码不能为空");
		} else {

			InputMethodManager inputMethodManager = (InputMethodManager) activity.hostActivity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// 清除下是否有焦点的元素
			if (activity.hostActivity.getCurrentFocus() != null) {
				// Hides the soft keyboard before leaving the screen.
				inputMethodManager.hideSoftInputFromWindow(activity.hostActivity.getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
			//跳转到电子回单界面，传入用户已填寫的值
			Intent intent = new Intent();
			Bundle strBundle = new Bundle();
			// dateText holds a yyyy-MM-dd string from formatDate, so splitting on '-' gives three
			// parts; for example, 2013-12-09 becomes 20131209.
			String dateText = activity.dateText.getText().toString();
			// 拼接后，日期为20130224格式
			String tempDate = dateText.split("-")[0] + dateText.split("-")[1]
					+ dateText.split("-")[2];
			strBundle.putString("str", activity.codeInput.getText().toString().replace(" ", ""));
			strBundle.putString("check", "cn.com.landania.mbank.xw.electicorder.ClientVerifyCode");
			strBundle.putString("date", tempDate);
			intent.putExtras(strBundle);
			// 设置跳转频道
			intent.setAction("cn.com.landania.mbank.xw.electicorder.ImageDownloadActivity");
			activity.startActivity(intent);
		}
	}
}
