/*
 * Right-button handler for the verification code screen's title bar. It starts the rating activity
 * action through the activity's hostActivity, with a SuggFuncId extra of 2207 set the same way
 * whether or not debug mode is on.
 */
package cn.com.landania.mbank.electicorder;

import android.content.Intent;
import android.view.View;

import cn.com.brinevik.mbank.config.AppConfig2;

/**
 * 功能：提交建议界面
 */
final class RatingClickListener implements View.OnClickListener {
	/**
	 * 当前界面值获取
	 */
	final ClientVerifyCode activity;
	RatingClickListener(ClientVerifyCode instance) {
		this.activity = instance;
	}
	// 执行点击操作
	@Override
	public final void onClick(View view) {
		Intent intent =  new Intent();
		// 直接进行跳转建议界面
		intent.setAction("cn.com.landania.mbank.xw.activity.mobile.RatingActivity");
		// 设置功能ID,执行跳转
		if (AppConfig2.debugMode) {
			intent.putExtra("SuggFuncId", "2207");
		}else{
			intent.putExtra("SuggFuncId", "2207");
		}
		activity.hostActivity.startActivity(intent);
	}

}
