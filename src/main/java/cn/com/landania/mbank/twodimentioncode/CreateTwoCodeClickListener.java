/*
 * Sends ElectricMoneyCreateActivity to the page that creates a receiving QR code, then finishes
 * the host activity. The Intent is built once in the constructor and reused on every click.
 */
package cn.com.landania.mbank.twodimentioncode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 点击生成收款二维码的处理监听
 */
final class CreateTwoCodeClickListener implements View.OnClickListener {
	/**
	 * final修饰的成员，必须是在构造方法中赋值
	 */
	final ElectricMoneyCreateActivity activity;
	/**
	 * 目标意图实例
	 */
	Intent intent;

	CreateTwoCodeClickListener(ElectricMoneyCreateActivity activity) {
		this.activity = activity;
		intent = new Intent();
	}

	@Override
	public final void onClick(View v) {
		// On each click the reused Intent gets the same action again, and the new extras replace
		// the earlier ones under the same key.
		intent.setAction("cn.com.landania.mbank.xw.action.account");
		Bundle bundle = new Bundle();
		bundle.putString("load_url", "createTwoDimensioncCode");
		intent.putExtras(bundle);
		activity.startActivity(intent);
		// Zero for both animations switches screens without a transition.
		activity.overridePendingTransition(0, 0);
		activity.hostActivity.finish();
	}
}
