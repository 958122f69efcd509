/*
 * Runs off the UI thread: it posts a GetRanNumBer request to the transaction URL and reports the
 * outcome to the activity's handler. What 1 carries "RanNumber" when STATUS is "1". What 8 means a
 * null or empty response. What 9 covers any other STATUS, a missing STATUS, and any exception,
 * including bad JSON.
 */
package cn.com.landania.mbank.keyboard;

import android.os.Bundle;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.HttpUtil;
import cn.com.brinevik.mbank.config.UrlManager;

import org.json.JSONObject;

final class RandomNumberFetcher implements Runnable
{
	final PassguardKeyboardAct activity;
	
	RandomNumberFetcher(PassguardKeyboardAct activity)
	{
		this.activity = activity;
	}
	
	@Override
	public final void run() {
		try {
			String url = UrlManager.getUrl("TRANSACTION_URL");
			String jsonStr = "{TransId:'GetRanNumBer'}";
			// 取随机数
			String result = HttpUtil.httpPost(url, jsonStr, "UTF-8");

			if (result != null && !"".equals(result)) {
				JSONObject jo = new JSONObject(result);
				if (jo.has("STATUS")) {
					String STATUS = jo.getString("STATUS");
					if ("1".equals(STATUS)) {
						// getString throws when "RanNumber" is missing; that lands in the catch
						// and sends 9.
						String randomNumber = jo.getString("RanNumber") == null ? ""
								: jo.getString("RanNumber");
						Bundle data = new Bundle();
						data.putString("RanNumber", randomNumber);
						Message msg = new Message();
						msg.what = 1;
						msg.setData(data);
						activity.handler.sendMessage(msg);
					} else {
						activity.handler.sendEmptyMessage(9);

					}
				} else {
					activity.handler.sendEmptyMessage(9);
				}
			} else {
				activity.handler.sendEmptyMessage(8);
			}

		} catch (Exception e) {
			activity.handler.sendEmptyMessage(9);
			AppLog.error("PassguardKeyboardAct", "GetRandomThread error", e);
		}
	}
}
