package cn.com.landania.mbank.activity.node;

import android.view.View;

import cn.com.landania.mbank.R;

/**
 * 处理时间选择视图
 */
final class ReserveViewClickListener implements View.OnClickListener {
	/**
	 * 网点预约界面
	 */
	final NodeReserveActivity activity;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            网点预约界面
	 */
	ReserveViewClickListener(NodeReserveActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The date row and date value share one branch by fall-through. The time value opens the
		// same picker, and other ids are ignored.
		switch (view.getId()) {
		// 日期
		case R.id.date_layout:
			// 点击了右边选择箭头
		case R.id.date_value:
			// 点击中间button
			NodeReserveActivity.showDateTimePickerDialog(activity);
			break;
		case R.id.time_value:
			// 点击时间的右边箭头
			NodeReserveActivity.showDateTimePickerDialog(activity);
			break;
		default:
			break;
		}
	}
}
