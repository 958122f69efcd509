/*
 * Applies LoanRateThread's outcome to FinanceLoanRateActivity on the UI thread. Message 1 builds a
 * new adapter from rateInfo's data and shows the effective date; message 2 only logs. For every
 * message it makes the status text and data area visible and dismisses the loading indicator.
 */
package cn.com.landania.mbank.activity.finance;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.listview.ListViewUtil;

import java.util.List;

final class LoanRateHandler extends Handler {
	LoanRateHandler(final FinanceLoanRateActivity activity) {
		super();
		this.activity = activity;
	}

	private final FinanceLoanRateActivity activity;

	@Override
	public final void handleMessage(final Message msg) {
		AppLog.debug(this.activity.logTag, "贷款利率" + "没查到数据.");
		// Made visible for every message, failure included.
		this.activity.statusText.setVisibility(View.VISIBLE);
		this.activity.dataLayout.setVisibility(View.VISIBLE);

		switch (msg.what) {
		case 1:
			AppLog.debug(this.activity.logTag, "贷款利率" + ",加载成功。");

			this.activity.scrollView.setVisibility(View.VISIBLE);

			// 加载成功
			List data = this.activity.rateInfo.getData();

			AppLog.debug(this.activity.logTag, "贷款利率" + data);
			this.activity.rateAdapter = new SimpleAdapter(this.activity,
					data, R.layout.item, new String[] { "item1", "item2" },
					new int[] { R.id.rate_name, R.id.item_rate });
			this.activity.statusText.setText("自"
					+ this.activity.rateInfo.getTitle() + "日起生效!");

			// 刷新列表
			this.activity.rateListView = (ListView) this.activity.findViewById(R.id.list_view);
			this.activity.rateListView.setAdapter(this.activity.rateAdapter);
			this.activity.rateAdapter.notifyDataSetChanged();

			// The height is recalculated after the rows change.
			ListViewUtil.setListViewHeight(this.activity.rateListView);

			break;
		case 2:
			AppLog.debug(this.activity.logTag, "贷款利率" + ",加载失败。");
			break;
		default:
			break;
		}
		// Called last, so the indicator stays up until the views are updated.
		FinanceLoanRateActivity.dismissLoading();
	}
}
