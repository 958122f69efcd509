/*
 * Sends a VIP queue-number request for the account the user picked in a single-choice dialog. The
 * selected index comes from activity.queueState, not from the clicked item, and the service fields
 * come from accountBean as set by ApplyQueueClickListener.
 */
package cn.com.landania.mbank.activity.node;

import android.content.DialogInterface;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.QueueItem;
import cn.com.brinevik.mbank.bean.UserSession;

import org.json.JSONObject;

final class CardChoiceListener implements DialogInterface.OnClickListener {
	
	final NodeQueueActivity activity;
	
	CardChoiceListener(NodeQueueActivity activity){
		this.activity = activity;
	}
	
	public final void onClick(final DialogInterface dialog, final int which) {
		AppLog.log(activity.logTag,"2vip排号点击的id:"+which);
		AppLog.log(activity.logTag,"VIP排号mSingleChoiceID:"
				+ activity.queueState
				+ ",cardList.size():" + activity.accountList.size());
		// Bounds check on the stored index: with three accounts, queueState 2 picks the third,
		// while 3 or -1 sends nothing and only closes the dialog.
		if (activity.queueState >= 0
				&& activity.queueState < activity.accountList.size()) {
			AppLog.log(activity.logTag,"showTypeDialog VIP排号");
			JSONObject json = new JSONObject();
			QueueItem account = activity.accountList.get(activity.queueState);
			// Reset to 0 once read, so the next time the dialog opens the first account is
			// selected.
			activity.queueState=0;
			try {
				json.put("orgId", activity.xmlBean.getOrgId());
				json.put("strSign", activity.accountBean.getStrSign());
				json.put("serviceId", activity.accountBean.getServiceId());
				json.put("custNum", UserSession.getInstance().getCustNum());
				json.put("custBank", account.getCustBank());
				json.put("cardNum", account.getCardNum());
				json.put("CUST_PHON", UserSession.getInstance().getCustPhone());
				json.put("TAKE_VIP", "1");// 取号方式 1-VIP排号 0-普通排号
				json.put("extend.channel_btt", "1");
				json.put("TransId", "cmbc.creatQueueNum");
				String postData = json.toString();
				AppLog.log(activity.logTag,"11 showTypeDialog请求排号的JSON串：--" + postData);
				activity.showLoading();
				new Thread(new QueueRequestTask(activity,postData)).start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog.dismiss();
	}
}
