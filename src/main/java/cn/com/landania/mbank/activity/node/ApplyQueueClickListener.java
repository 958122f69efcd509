/*
 * Handles a tap on a row's apply button: it records the chosen service on the activity's
 * accountBean, then either asks to take a queue number or closes the screen when nobody is logged
 * in. Logged-in users take one of two paths. A VIP service posts only the customer number to
 * QueueDetailLoader. An ordinary service builds the full ticket request and sends it through
 * QueueRequestTask on a new thread.
 */
package cn.com.landania.mbank.activity.node;

import android.view.View;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.xml.bean.ServiceInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class ApplyQueueClickListener implements View.OnClickListener {
	final QueueListAdapter2 adapter;
	
	final int position;
	final ServiceInfo item;
	
	ApplyQueueClickListener(QueueListAdapter2 adapter, int position,
			ServiceInfo item) {
		this.adapter = adapter;
		this.position = position;
		this.item = item;
	}

	public final void onClick(View v) {
		AppLog.log(adapter.activity.logTag,"点击第: " + position + "项");
		// The service is written to accountBean before the login check, so the choice is kept even
		// when the screen closes; CardChoiceListener later reads strSign and serviceId back from
		// here.
		adapter.activity.accountBean.setServiceName(item.getServiceName());
		adapter.activity.accountBean.setServiceId(item.getServiceId());
		adapter.activity.accountBean.setStrSign(item.getSign());
		adapter.activity.accountBean.setVip(item.isVip());

		JSONObject queueJson = new JSONObject();
		if (adapter.activity.userSession.isLoggedIn()) {
			// A JSONException from put is only printed, so the request still goes out with
			// whatever keys were added before the failure.
			if (item.isVip()) {// vip排号
				try {
					queueJson.put("custId", UserSession.getInstance()
							.getCustNum());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String postData = queueJson.toString();
				AppLog.log(adapter.activity.logTag,
						"Vip贵宾业务请求卡号的JSON串：--" + postData);
				new Thread(new QueueDetailLoader(adapter.activity,
						postData)).start();
			} else {// 普通排号
				try {
					queueJson.put("orgId", adapter.activity.xmlBean.getOrgId());
					queueJson.put("strSign", item.getSign());
					queueJson.put("serviceId", item.getServiceId());
					queueJson.put("custNum", UserSession.getInstance()
							.getCustNum());
					// Left empty in this ordinary request; CardChoiceListener fills these from a
					// chosen account and sends TAKE_VIP "1" instead.
					queueJson.put("custBank", "");
					queueJson.put("cardNum", "");
					queueJson.put("CUST_PHON", UserSession.getInstance()
							.getCustPhone());
					queueJson.put("TAKE_VIP", "0");// 取号方式 1-VIP排号 0-普通排号
					queueJson.put("extend.channel_btt", "1");
					queueJson.put("TransId", "cmbc.creatQueueNum");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				String postData = queueJson.toString();
				AppLog.log(adapter.activity.logTag,"请求排号的JSON串：--" + postData);
				// The loading layer is shown only on this path; QueueRequestTask hides it when a
				// request fails.
				adapter.activity.showLoading();

				new Thread(new QueueRequestTask(adapter.activity,postData)).start();
			}
		} else {
			// Not logged in: the next action is stored on the session before finish, so whichever
			// screen handles it knows where to return.
			adapter.activity.userSession.setNextAction("cn.com.landania.mbank.xw.action.node.bespoke");
			adapter.activity.finish();
		}

	}
}
