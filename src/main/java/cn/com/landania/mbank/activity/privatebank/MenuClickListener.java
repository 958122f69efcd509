/*
 * Opens the detail screen for one of the eight service tiles. The clicked view's id selects a
 * title, a URL key and an activity id. These are stored in the activity's menu fields and then
 * sent as extras to the ShangShcoolActivity action.
 */
package cn.com.landania.mbank.activity.privatebank;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.AppLog;

final class MenuClickListener implements android.view.View.OnClickListener {

	final FeijinrongServiceActivity activity;

	MenuClickListener(FeijinrongServiceActivity feijinrongServiceActivity) {
		activity = feijinrongServiceActivity;
	}

	@Override
	public final void onClick(View view) {
		AppLog.debug(activity.TAG, "进入二级菜单。。。");
		// Each case sets all three fields together; ids 0 to 7 follow the tile order and decide
		// which top image ShangShcoolActivity shows. For example, the life_layout tile sends
		// titleName 悦生活, action_url privateLife and activityId 6.
		switch (view.getId()) {
		case R.id.shangxueyuan_layout:
			activity.menuTitle = "商学院";
			activity.menuUrl = "privateshangXueYuan";
			activity.menuActivityId = "0";
			break;

		case R.id.jiankangmanager_layout:
			activity.menuTitle = "健康管家";
			activity.menuUrl = "privateJiankangManeger";
			activity.menuActivityId = "1";
			break;

		case R.id.shanglvtong_layout:
			activity.menuTitle = "商旅通";
			activity.menuUrl = "privateShanglvtong";
			activity.menuActivityId = "2";
			break;

		case R.id.travel_layout:
			activity.menuTitle = "旅行家";
			activity.menuUrl = "privatetravel";
			activity.menuActivityId = "3";
			break;

		case R.id.yishu_layout:
			activity.menuTitle = "艺术馆";
			activity.menuUrl = "privateYishu";
			activity.menuActivityId = "4";
			break;

		case R.id.loveSport_layout:
			activity.menuTitle = "爱体育";
			activity.menuUrl = "privateLoveSport";
			activity.menuActivityId = "5";
			break;
		case R.id.life_layout:
			activity.menuTitle = "悦生活";
			activity.menuUrl = "privateLife";
			activity.menuActivityId = "6";
			break;
		case R.id.julebu_layout:
			activity.menuTitle = "俱乐部";
			activity.menuUrl = "privateJulebu";
			activity.menuActivityId = "7";
			break;
		// An unknown id changes no field, so the intent carries the values of the previous click,
		// or nulls if none came before.
		default:
			break;
		}

		Bundle bundle = new Bundle();
		bundle.putString("titleName", activity.menuTitle);
		bundle.putString("action_url", activity.menuUrl);
		bundle.putString("activityId", activity.menuActivityId);
		AppLog.verbose(activity.TAG, "传递的参数。" + bundle);

		Intent menuIntent = new Intent();
		menuIntent.putExtras(bundle);
		menuIntent.setAction("cn.com.landania.mbank.xw.activity.privatebank.ShangShcoolActivity");
		activity.startActivity(menuIntent);
		// Passing 0 for both animations turns the transition off.
		activity.overridePendingTransition(0, 0);
	}
}
