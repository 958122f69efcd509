/*
 * Handles the fund query's result on the UI thread. Message 1 opens MBankFundQueryResultActivity
 * with the parsed lists as extras and clears both inputs. Message 2 reports that nothing matched.
 */
package cn.com.landania.mbank.activity.finance;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.util.DialogUtil;

/**
 * 基金查询活动消息处理器.
 */
final class FundActivityHandler extends Handler {
	final MBankFundActivity activity;

	FundActivityHandler(MBankFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {

		switch (msg.what) {
		case 1:
			AppLog.info(activity.logTag, " 基金净值"
					+ ",加载成功。");
			if (activity.fundInfo == null) {
				DialogUtil.showMessage(activity.context,
						"没有符合查询条件的信息!");
				return;
			}
			// 通过调用startActivity，Activity会启动另一个Activity，并且会传递
			// 一个intent作为描述对象来传递所要启动的Activity的信息。
			Intent intent = new Intent();
			// 将数据放入到Intent的Extra中
			intent.putStringArrayListExtra("fundCodes",
					activity.fundInfo.getSellRates());
			// Each key is filled from a different getter of the parsed bean: fundCodes from
			// getSellRates, fundNames from getBuyRates, fundVals from getMidRates and fundDates
			// from getDates.
			intent.putStringArrayListExtra("fundNames",
					activity.fundInfo.getBuyRates());
			intent.putStringArrayListExtra("fundVals",
					activity.fundInfo.getMidRates());
			intent.putStringArrayListExtra("fundDates",
					activity.fundInfo.getDates());
			// totalCount comes from the bean's version. pageNo starts at 1, the page
			// FundNavLoadThread requested. fundCode and fundName carry the space-stripped inputs
			// held in startDate and endDate.
			intent.putExtra("totalCount",
					activity.fundInfo.getVersion());
			intent.putExtra("pageNo", 1);
			intent.putExtra("fundCode", activity.startDate);
			intent.putExtra("fundName", activity.endDate);

			intent.setClass(activity,
					MBankFundQueryResultActivity.class);
			activity.startActivity(intent);
			activity.overridePendingTransition(0, 0);//不切换动画

			// 清空文本框. 等返回时，不存在.
			activity.fundCodeInput.setText("");
			activity.fundAmountInput.setText("");
			break;
		case 2:
			AppLog.info(activity.logTag, " 基金净值"
					+ ",加载失败。");
			DialogUtil.showMessage(activity.context,
					"没有符合查询条件的信息!");
			break;
		default:
			break;
		}
		activity.dismissLoading();
	}
}
