/*
 * Runs on the UI thread and turns the load threads' result codes into screen changes. Message 1,
 * sent after the currency list loads, builds the spinner and the rate list. Message 2 shows a
 * connection error and hides the tabs and scroll view. Message 3 redraws the rates for the chosen
 * currency, and message 4 reports that no rates were found. After any code, even an unknown one,
 * the header is shown and loading is dismissed.
 */
package cn.com.landania.mbank.activity.finance;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ArrayAdapter;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.listview.ListViewUtil;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 存款利率查询消息处理器.
 */
final class FinanceSaveRateHandler extends Handler {
	final FinanceSaveRateActivity activity;

	FinanceSaveRateHandler(FinanceSaveRateActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			AppLog.info(activity.logTag, "存款利率,查询币种和利率成功。");
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.currencyAdapter = new ArrayAdapter(activity,
					android.R.layout.simple_spinner_item,
					activity.currencyList);
			activity.currencyAdapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			activity.currencySpinner
					.setPrompt(activity.getResources().getString(R.string.support_currency));
			activity.currencySpinner.setAdapter(activity.currencyAdapter);
			activity.currencySpinner.setSelection(activity.selectedIndex,
					true);
			// The name of the "01" currency, kept by CurrencyListLoadThread; views are set here,
			// on the UI thread.
			if (activity.currencyInfo.secondValue != null) {
				activity.statusText.setText(activity.currencyInfo.secondValue);
			}
			// Attached after setSelection. While activity.loading is set, the listener starts no
			// fetch and only clears the flag.
			activity.currencySpinner
					.setOnItemSelectedListener(activity.itemSelectedListener);
			activity.currencyAdapter.notifyDataSetChanged(); // 需要刷新
			activity.rateAdapter = new FinanceSaveRateAdapter(activity,
					activity.context);
			activity.rateListView.setAdapter(activity.rateAdapter);
			activity.rateAdapter.notifyDataSetChanged(); // 需要刷新
			// Recomputes the list's height once the new adapter is set. Cases 1 and 3 both do
			// this.
			ListViewUtil.setListViewHeight(activity.rateListView);
			break;
		case 2:
			AppLog.info(activity.logTag, "存款利率查询币种失败.");
			activity.contentLayout.setVisibility(View.VISIBLE);
			activity.statusText.setText(activity.getResources().getString(R.string.connect_error));
			activity.tabLayout.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.GONE);
			break;
		case 3:
			AppLog.info(activity.logTag, "存款利率查询利率ok.");
			// The prompt and status text come from currencyInfo, which the spinner listener set to
			// the chosen entry before starting FinanceRateLoadThread.
			activity.currencySpinner
					.setPrompt(activity.currencyInfo.thirdValue);
			activity.statusText
					.setText(activity.currencyInfo.secondValue);
			activity.rateAdapter = new FinanceSaveRateAdapter(activity,
					activity.context);
			activity.rateListView.setAdapter(activity.rateAdapter);
			activity.rateAdapter.notifyDataSetChanged(); // 需要刷新
			ListViewUtil.setListViewHeight(activity.rateListView);
			activity.contentLayout.setVisibility(View.VISIBLE);
			break;
		case 4:
			DialogUtil
					.showMessage(activity.context, "没有查询到利率.");
			break;
		default:
			break;
		}
		activity.headerLayout.setVisibility(View.VISIBLE);
		activity.dismissLoading();
	}
}
