/*
 * Shows a pickable list of loan rates and returns the tapped row to the caller as an activity
 * result. The intent extras loadType (business, fund, mixed) and rateType pick both the title and
 * which static rate table of LoadHouseActivity feeds the list. Each table entry is an Object array
 * whose element 1 is the displayed name. A tap hands back the row position, echoes rateType, then
 * finishes.
 */
package cn.com.landania.mbank.activity.financialassistant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.com.landania.mbank.R;
/**
 * 利率列表页面
 */
public class LoadRateListActivity extends YTActivity implements AdapterView.OnItemClickListener {

	private static final int RATE_TYPE_BUSINESS = 1;
	private static final int RATE_TYPE_PUBLIC = 2;
	private static final int LOAD_TYPE_BUSINESS = 1;
	private static final int LOAD_TYPE_PUBLIC = 2;
	private static final int LOAD_TYPE_MIX = 3;

	ListView rateListView = null;
	/**
	 * Kept as a field because onItemClick returns it; it is 0 when the extra is absent.
	 */
	int rateType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.load_rate_list);
		currentActivity = this;

		Intent intent = getIntent();
		// A missing loadType extra falls back to the business list.
		int loadType=intent.getIntExtra("loadType", LoadRateListActivity.LOAD_TYPE_BUSINESS);
		rateType = intent.getIntExtra("rateType", 0);

		// 设置标题栏.
		LinearLayout mainLinear = (LinearLayout) this.findViewById(R.id.titleLayout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		mainLinear.addView(titleBarView.createView());
		// Both constant pairs equal 1 and 2, so the title tests accept either extra. For example,
		// loadType 3 with rateType 2 fails the first test and gets the fund title, while loadType
		// 3 with rateType 0 leaves the title unset.
		if(loadType == LoadRateListActivity.LOAD_TYPE_BUSINESS || rateType == LoadRateListActivity.LOAD_TYPE_BUSINESS){
			titleBarView.setTitle("选择商业贷款利率");
		}else if(loadType == LoadRateListActivity.LOAD_TYPE_PUBLIC || rateType == LoadRateListActivity.LOAD_TYPE_PUBLIC){
			titleBarView.setTitle("选择公积金贷款利率");
		}
		titleBarView.setLeftButton(R.drawable.go_back_btn, "");
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(new FinishClickListener(this));

		//列表控件
		rateListView = (ListView) findViewById(R.id.detailListView);
		rateListView.setOnItemClickListener(this);
		List<Map<String, Object>> listData2 = new ArrayList<Map<String, Object>>();
		if(loadType == LoadRateListActivity.LOAD_TYPE_BUSINESS){
			// The cast is unchecked; each element must be an Object array with at least two
			// entries, index then name.
			for (Object[] object : (List<Object[]>) LoadHouseActivity.businessRates) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("rate_index", object[0]);
				item.put("rate_name", object[1]);
				listData2.add(item);
			}
		}else if(loadType == LoadRateListActivity.LOAD_TYPE_PUBLIC){
			for (Object[] object : (List<Object[]>) LoadHouseActivity.fundRates) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("rate_index", object[0]);
				item.put("rate_name", object[1]);
				listData2.add(item);
			}
		}else if(loadType == LoadRateListActivity.LOAD_TYPE_MIX){
			if(rateType == LoadRateListActivity.RATE_TYPE_BUSINESS){
				for (Object[] object : (List<Object[]>) LoadHouseActivity.businessRates) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("rate_index", object[0]);
					item.put("rate_name", object[1]);
					listData2.add(item);
				}
			}else if(rateType == LoadRateListActivity.RATE_TYPE_PUBLIC){
				for (Object[] object : (List<Object[]>) LoadHouseActivity.fundRates) {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("rate_index", object[0]);
					item.put("rate_name", object[1]);
					listData2.add(item);
				}
			}
		}
		// Only rate_name is bound to a view; rate_index is stored in each row map but not
		// displayed.
		SimpleAdapter simpleAdapter =
				new SimpleAdapter(currentActivity, listData2, R.layout.load_rate_list_item, new String[] {
						"rate_name"},new int[]{R.id.id_26d});
		rateListView.setAdapter(simpleAdapter);
	}


	
	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		Intent intent = new Intent();
		// Rows are added in table order, so the position is also the index into the rate table
		// that was shown.
		intent.putExtra("selectIndex", position);
		intent.putExtra("rateType", rateType);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}
}
