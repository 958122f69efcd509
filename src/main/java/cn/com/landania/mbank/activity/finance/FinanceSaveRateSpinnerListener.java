/*
 * Reacts to a currency picked in the spinner. It swaps currencyInfo for the matching parsed entry,
 * shows loading and starts FinanceRateLoadThread. It then sets the prompt and status text from
 * that entry and attaches a fresh rate adapter. The thread's message 3 later redraws the list with
 * the fetched rates.
 */
package cn.com.landania.mbank.activity.finance;

import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.util.DialogUtil;
import cn.com.brinevik.mbank.xml.bean.TripleStringBean;

/**
 * 存款利率查询 spinner 选择监听器.
 */
final class FinanceSaveRateSpinnerListener implements
		AdapterView.OnItemSelectedListener {
	final FinanceSaveRateActivity activity;

	FinanceSaveRateSpinnerListener(FinanceSaveRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view,
			int position, long id) {
		// While the activity is flagged as loading, a selection starts no new rate fetch; it only
		// clears the flag (the first selection comes from setting up the spinner).
		if (activity.loading) {
			activity.loading = false;
		} else {
			AppLog.info(activity.logTag, "选择监听器 1");
			// The bound is checked on currencyList, but the entry is read from currencyCodes. This
			// works because CurrencyListLoadThread adds one currencyList item per currencyCodes
			// entry, in the same order.
			if (position < activity.currencyList.size()) {// 防止越界
				activity.currencyInfo = (TripleStringBean) activity.currencyCodes
						.get(position);
				activity.showLoading();
				new FinanceRateLoadThread(activity).start();
				AppLog.info(activity.logTag, "选择监听器  2");
				activity.currencySpinner
						.setPrompt(activity.currencyInfo.thirdValue);
				activity.statusText
						.setText(activity.currencyInfo.secondValue);
				// This adapter still reads the previous currency's typeList and rateList; the new
				// lists arrive with message 3.
				activity.rateAdapter = new FinanceSaveRateAdapter(
						activity,
						activity.context);
				activity.rateListView
						.setAdapter(activity.rateAdapter);
				activity.rateListView.setCacheColorHint(0);
				ListViewUtil
						.setListViewHeight(activity.rateListView);
			} else {
				AppLog.info(activity.logTag, " spinner 选择监听器  position 无效. ");
				DialogUtil.showMessage(activity.context, "选择的币种无效。");
			}

		}
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {
	}
}
