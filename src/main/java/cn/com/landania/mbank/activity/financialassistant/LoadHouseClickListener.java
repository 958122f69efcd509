/*
 * Turns taps on the 房屋贷款 screen into state changes on LoadHouseActivity. A type or method tap sets
 * loadType or method, refreshes the highlights and recalculates. A rate label tap opens the rate
 * list for a result. 计算 recalculates, and 还款明细 recalculates before opening the schedule list.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.content.Intent;
import android.view.View;

import cn.com.landania.mbank.R;

/**
 * 房屋贷款: loan type and repayment method choices, the two rate fields (open the rate list,
 * answered in LoadHouseActivity.onActivityResult), 计算 and 还款明细.
 */
final class LoadHouseClickListener implements View.OnClickListener {

	final LoadHouseActivity activity;

	LoadHouseClickListener(LoadHouseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.load_house_business || id == R.id.load_house_fund || id == R.id.load_house_mix) {
			// Maps the three type buttons to loadType 1, 2 and 3, the values showLoadType and
			// calculate test.
			activity.loadType = (id == R.id.load_house_business) ? 1 : (id == R.id.load_house_fund) ? 2 : 3;
			activity.showLoadType();
			activity.calculate();
		} else if (id == R.id.load_house_method1 || id == R.id.load_house_method2) {
			activity.method = (id == R.id.load_house_method1) ? 1 : 2;
			activity.showLoadType();
			activity.calculate();
		} else if (id == R.id.load_house_business_rate || id == R.id.load_house_fund_rate) {
			Intent intent = new Intent(activity, LoadRateListActivity.class);
			intent.putExtra("loadType", activity.loadType);
			// The rate list needs to know which list to show. rateType 1 or 2 comes back to
			// onActivityResult, which picks the index to update from it.
			intent.putExtra("rateType", (id == R.id.load_house_business_rate) ? 1 : 2);
			activity.startActivityForResult(intent, 1);
			// Passing 0 for both animations switches off the screen transition.
			activity.overridePendingTransition(0, 0);
		} else if (id == R.id.load_house_calculate) {
			activity.calculate();
		} else if (id == R.id.load_house_detail) {
			// The typed fields have no text watchers, so recalculating here makes repayDetails
			// match the current inputs before the list opens.
			activity.calculate();
			activity.startActivity(new Intent(activity, LoadRepayDetailListActivity.class));
			activity.overridePendingTransition(0, 0);
		}
	}
}
