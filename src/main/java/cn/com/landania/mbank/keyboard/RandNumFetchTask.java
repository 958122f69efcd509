/*
 * This fetches a random number from the transaction URL by posting a GetRanNumBer JSON request,
 * then reports the outcome to the activity's handler. A RandNum value is sent as message 1, with
 * the value in a Bundle under "RandNum". Every failure sends message 9 instead.
 */
package cn.com.landania.mbank.keyboard;

import android.os.Bundle;
import android.os.Message;

import cn.com.landania.mbank.cache.HttpUtil;
import cn.com.brinevik.mbank.config.UrlManager;

import org.json.JSONObject;

final class RandNumFetchTask implements java.lang.Runnable {

	RandNumFetchTask(
			PassguardKeyboardActDS passguardkeyboardactds) {
		activity = passguardkeyboardactds;
	}

	public final void run() {
		try {
			String result = HttpUtil.httpPost(UrlManager.getUrl("TRANSACTION_URL"), "{TransId:'GetRanNumBer'}", "UTF-8");
        	// An empty reply, a missing key and any exception all end in message 9. For each of
        	// them the handler just clears its running state and closes the loading dialog.
        	if(result==null || "".equals(result))
        	{
        		activity.handler.sendEmptyMessage(9);
        		return;
        	}
        	JSONObject jsonObject = new JSONObject(result);
        	if(!jsonObject.has("RandNum"))
        		activity.handler.sendEmptyMessage(9);
        	else
        	{
        		String s = jsonObject.getString("RandNum");
        		if (s == null)
        			s = "";
        		Bundle bundle = new Bundle();
        		bundle.putString("RandNum", s);
        		Message msg = new Message();
				msg.what = 1;
				msg.setData(bundle);
				activity.handler.sendMessage(msg);
        	}
		} catch (Exception exception) {
			activity.handler.sendEmptyMessage(9);
			exception.printStackTrace();
		}
	}

	final PassguardKeyboardActDS activity;
}
