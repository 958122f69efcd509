/*
 * Builds a panel with the repayment method title, a 返回 button and the schedule list, and fills it
 * from LoanScheduleRow rows. createView must run before setMethodTitle or showSchedule, because it
 * creates the views they write to. The panel only hides itself on 返回: it sets itself GONE and
 * makes the title and result layouts visible again.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.listview.ListViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.landania.mbank.R;
/**
 * 还款明细面板: shown in place of the loan result (title and result areas) with the repayment
 * method and the month-by-month schedule; its 返回 button brings the result areas back.
 */
final class RepaymentPanel {

	final Activity activity;

	final LinearLayout titleLayout;

	final LinearLayout panelLayout;

	final LinearLayout resultLayout;

	private TextView methodView;

	private ListView scheduleView;

	RepaymentPanel(Activity activity, LinearLayout titleLayout, LinearLayout panelLayout,
			LinearLayout resultLayout, Activity host) {
		this.activity = activity;
		this.titleLayout = titleLayout;
		this.panelLayout = panelLayout;
		this.resultLayout = resultLayout;
	}

	/**
	 * 还款方式标题、返回按钮和明细列表
	 */
	final View createView() {
		LinearLayout view = new LinearLayout(activity);
		view.setOrientation(LinearLayout.VERTICAL);
		LinearLayout head = new LinearLayout(activity);
		head.setOrientation(LinearLayout.HORIZONTAL);
		methodView = new TextView(activity);
		// Zero width with weight 1 lets the title take all the width the back button leaves.
		head.addView(methodView, new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		Button backButton = new Button(activity);
		backButton.setText("返回");
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				panelLayout.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				resultLayout.setVisibility(View.VISIBLE);
			}
		});
		head.addView(backButton);
		view.addView(head);
		scheduleView = new ListView(activity);
		// A transparent cache colour hint keeps the list from drawing a solid background while
		// scrolling.
		scheduleView.setCacheColorHint(0);
		view.addView(scheduleView);
		return view;
	}

	final void setMethodTitle(String title) {
		methodView.setText("还款方式：" + title);
	}

	/**
	 * Lists the first monthCount rows of the schedule under the column header.
	 */
	final void showSchedule(int monthCount, List rows) {
		// The header map goes in first, so adapter position 0 is the column titles and the periods
		// follow from position 1.
		List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
		Map<String, Object> header = new HashMap<String, Object>();
		header.put("number", "期次");
		header.put("strCHLixi", "偿还利息");
		header.put("strCHBenJin", "偿还本金");
		header.put("strCHBenXi", "偿还本息");
		header.put("strSYBenJin", "剩余本金");
		data.add(header);
		// Stops at whichever limit comes first. With monthCount 240 and 12 rows, 12 rows are
		// listed.
		for (int i = 0; i < monthCount && i < rows.size(); i++) {
			LoanScheduleRow row = (LoanScheduleRow) rows.get(i);
			Map<String, Object> item = new HashMap<String, Object>();
			item.put("number", row.getPeriod());
			// Uses the same formatRate and thousands-separator formatting as the totals in
			// LoadHouseActivity.calculate.
			item.put("strCHLixi", CommonUtil.addThousandsSeparators(CommonUtil.formatRate(row.getInterest() + "")));
			item.put("strCHBenJin", CommonUtil.addThousandsSeparators(CommonUtil.formatRate(row.getPrincipal() + "")));
			item.put("strCHBenXi", CommonUtil.addThousandsSeparators(CommonUtil.formatRate(row.getPayment() + "")));
			item.put("strSYBenJin", CommonUtil.addThousandsSeparators(CommonUtil.formatRate(row.getRemaining() + "")));
			data.add(item);
		}
		// Keys and view ids are paired by position, so both arrays must keep the same order as the
		// header keys.
		scheduleView.setAdapter(new RepayDetailAdapter(activity, data, new String[] {
				"number", "strCHLixi", "strCHBenJin", "strCHBenXi", "strSYBenJin" }, new int[] {
				R.id.id_1db, R.id.id_1dc, R.id.id_1dd, R.id.id_1de, R.id.id_1df }));
		// Called after the adapter is set, so it works on the new rows.
		ListViewUtil.setListViewHeight(scheduleView);
	}
}
