/*
 * Opens a detail screen for a tapped result row by copying that row's fields from the activity's
 * items into a Bundle of string extras and starting an implicit action intent with no transition
 * animation. A row with a blank bank id shows a message dialog instead.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

import org.apache.commons.lang.StringUtils;

final class AtmNodeItemClickListener implements
		AdapterView.OnItemClickListener {
	final AtmQueryActivity activity;

	AtmNodeItemClickListener(AtmQueryActivity atmController) {
		activity = atmController;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view,
			int position, long id) {
		AppLog.log(activity.className, "在函数onItemClick中 list项目被点击，当前nodes是" + activity.items
				+ "被点击的位置是" + position);
		// A position at or beyond items.size() falls through with no action, so a tap on a row
		// that items does not back does nothing.
		if (position < activity.items.size()) {
			// 如果机构号码为空，弹出对话框
			if (StringUtils.isBlank(activity.items.get(position)
					.getBankId())) {
				DialogUtil.showMessage(activity.activity, "此网点位置信息错误!");
				// Returning here means no detail screen is ever started for a row without a bank
				// id.
				return;
			}
			// bankType is always the fixed string "1", and both bankAtmType and atmFunction carry
			// the same getAtmType() value.
			Bundle b = new Bundle();
			Intent intent = new Intent();
			b.putString("bankId", activity.items.get(position).getBankId());

			AppLog.log(activity.className, "机构号： ---" + activity.items.get(position).getBankId());

			// 银行标识
			b.putString("bankType", "1");
			// 网点类型
			b.putString("bankAtmType", activity.items
					.get(position).getAtmType());
			// 网点电话
			b.putString("bankTel", activity.items.get(position)
					.getBankTel());
			// 网点名称
			b.putString("bankName", activity.items
					.get(position).getBankName());
			// 网点地址
			b.putString("bankAddress", activity.items
					.get(position).getAddress());
			// 营业时间
			b.putString("bankTime", activity.items.get(position)
					.getTime());
			// 距当前的距离
			b.putString("bankDistance", activity.items
					.get(position).getDistance());
			// 坐车路线
			b.putString("bankTraficRoute", activity.items
					.get(position).getTrafficRoute());
			// 经度坐标
			b.putString("posX", activity.items.get(position)
					.getPosX());
			// 纬度坐标
			b.putString("posY", activity.items.get(position)
					.getPosY());
			// 网点功能
			b.putString("atmFunction", activity.items
					.get(position).getAtmType());

			// "area" is "true" only when dataState is 1, otherwise "false".
			b.putString("area", activity.dataState == 1 ? "true"
					: "false");
			// isUnionPayAtm is true only in mode 1; mode 0 or any other value gives false.
			if (activity.mode == 1) {
				b.putBoolean("isUnionPayAtm", true);
			} else {
				b.putBoolean("isUnionPayAtm", false);
			}

			intent.putExtras(b);
			intent.setAction("cn.com.landania.mbank.xw.action.node.message");
			AppLog.log(activity.className,
					"在函数onClick中准备跳转网点信息界面" + b.toString());
			activity.startActivity(intent);
			// Zero resources turn off the open animation; this has to follow startActivity to
			// apply to that launch.
			activity.overridePendingTransition(0, 0);
		}
	
	}
	
}
