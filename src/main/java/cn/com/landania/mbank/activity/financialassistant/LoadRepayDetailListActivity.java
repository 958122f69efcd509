/*
 * Shows the loan repayment schedule held in LoadHouseActivity.repayDetails as a table, reusing the
 * rate list layout. A header map carrying the column labels goes in first, then one map per
 * schedule row with the same five keys, so RepayDetailAdapter binds every row, header included, to
 * the same five views. Amounts pass through formatRate and then gain thousands separators.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.landania.mbank.R;
/**
 * 还款详细页面
 */
public class LoadRepayDetailListActivity extends YTActivity {

	ListView detailListView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_rate_list);
		currentActivity = this;
		// 设置标题栏.
		LinearLayout mainLinear = (LinearLayout) this.findViewById(R.id.titleLayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		mainLinear.addView(titleBarView.createView());
		titleBarView.setTitle("还款详细");
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(new FinishClickListener(this));

		//列表控件
		detailListView = (ListView) findViewById(R.id.detailListView);
		List<Map<String, Object>> listData3 = new ArrayList<Map<String, Object>>();
		// The header takes position 0, so schedule rows start at position 1.
		Map<String, Object> listHeard = new HashMap<String, Object>();
		listHeard.put("number", "期次");
		listHeard.put("strCHLixi", "偿还利息");
		listHeard.put("strCHBenJin", "偿还本金");
		listHeard.put("strCHBenXi", "偿还本息");
		listHeard.put("strSYBenJin", "剩余本金");
		listData3.add(listHeard);
		List<LoanScheduleRow> mList = LoadHouseActivity.repayDetails;
		// When this check fails only the header row is shown.
		if(CommonUtil.isCollectionNotEmpty(mList)){
			for(int i=0;i<mList.size();i++){
				Map<String, Object> itemRepayDetail = new HashMap<String, Object>();
				// Appending an empty string gives the value's text form, which is what formatRate
				// takes.
				String strBenJin = mList.get(i).getPrincipal()+"";
				String strLixi	 = mList.get(i).getInterest()+"";
				String strYueHuan= mList.get(i).getPayment()+"";
				String strSYBenJin=mList.get(i).getRemaining()+"";
				String strCHLixi =CommonUtil.formatRate(strLixi);
				String strCHBenJin =CommonUtil.formatRate(strBenJin);
				String strCHBenXi =CommonUtil.formatRate(strYueHuan);
				String strSYBenXi =CommonUtil.formatRate(strSYBenJin);
				// The period goes in unformatted, while the four amounts are formatted text.
				itemRepayDetail.put("number", mList.get(i).getPeriod());
				itemRepayDetail.put("strCHLixi",CommonUtil.addThousandsSeparators(strCHLixi));
				itemRepayDetail.put("strCHBenJin",CommonUtil.addThousandsSeparators(strCHBenJin));
				itemRepayDetail.put("strCHBenXi", CommonUtil.addThousandsSeparators(strCHBenXi));
				itemRepayDetail.put("strSYBenJin", CommonUtil.addThousandsSeparators(strSYBenXi));
				listData3.add(itemRepayDetail);
			}
		}
		// Keys and view ids pair by position: the period goes to id_1db and the remaining
		// principal to id_1df.
		RepayDetailAdapter repayDetailAdapter = new RepayDetailAdapter(currentActivity, listData3, new String[] {
				"number", "strCHLixi", "strCHBenJin","strCHBenXi","strSYBenJin" },new int[]{R.id.id_1db, R.id.id_1dc, R.id.id_1dd,R.id.id_1de,R.id.id_1df});
		detailListView.setAdapter(repayDetailAdapter);
	}

}
