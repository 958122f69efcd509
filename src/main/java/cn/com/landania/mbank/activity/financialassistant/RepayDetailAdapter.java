package cn.com.landania.mbank.activity.financialassistant;

import android.content.Context;
import android.widget.SimpleAdapter;

import cn.com.landania.mbank.R;

import java.util.List;
import java.util.Map;

/**
 * 还款明细列表: one row per map, the five columns (期次, 偿还利息, 偿还本金, 偿还本息, 剩余本金)
 * bound by key to the row's text views. The first map is the column header row.
 */
final class RepayDetailAdapter extends SimpleAdapter {

	RepayDetailAdapter(Context context, List<? extends Map<String, ?>> data, String[] from, int[] to) {
		super(context, data, R.layout.repayment_list_item, from, to);
	}
}
