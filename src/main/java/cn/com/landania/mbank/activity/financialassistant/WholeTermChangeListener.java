package cn.com.landania.mbank.activity.financialassistant;

import android.widget.RadioGroup;

import cn.com.brinevik.mbank.config.CommonUtil;

import cn.com.landania.mbank.R;
/**
 * 整存整取: the term chosen in the term dialog. It sets the term in months, its label and its
 * stored rate (RateOfUpdate zhengz + product code), recalculates and closes the dialog.
 */
final class WholeTermChangeListener implements RadioGroup.OnCheckedChangeListener {

	final SaveWholeActivity activity;

	WholeTermChangeListener(SaveWholeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		int months;
		String label;
		String rateKey;
		String defaultRate;
		if (checkedId == activity.termRadio1.getId()) {
			months = 3;
			label = "三个月";
			rateKey = "zhengz103";
			defaultRate = "3.1000";
		} else if (checkedId == activity.termRadio2.getId()) {
			months = 6;
			label = "半年";
			rateKey = "zhengz106";
			defaultRate = "3.3000";
		} else if (checkedId == activity.termRadio3.getId()) {
			months = 12;
			label = "一年";
			rateKey = "zhengz201";
			defaultRate = "3.5000";
		} else if (checkedId == activity.termRadio4.getId()) {
			months = 24;
			label = "二年";
			rateKey = "zhengz202";
			defaultRate = "4.4000";
		} else if (checkedId == activity.termRadio5.getId()) {
			months = 36;
			label = "三年";
			rateKey = "zhengz203";
			defaultRate = "5.0000";
		} else if (checkedId == activity.termRadio6.getId()) {
			months = 60;
			label = "五年";
			rateKey = "zhengz205";
			defaultRate = "5.5000";
		} else {
			return;
		}
		activity.termMonths = months;
		CommonUtil.setViewText(activity, R.id.id_386, label);
		// Like the other stored rates, it needs at least six characters.
		CommonUtil.setViewText(activity, R.id.rateEdit, CommonUtil.formatRate(activity.ratePrefs
				.getString(rateKey, defaultRate).subSequence(0, 6).toString()));
		activity.computeInterest();
		activity.termDialog.dismiss();
	}
}
