/*
 * Loads the user's saved favorite merchants on a background thread. Favorite ids are kept in
 * shared preferences under shareMerchan as one "-"-joined string. They are split into a JSON array
 * and posted with paging fields to the collect URL, and the reply is parsed into merchantBeans.
 * merchantHandler then gets message 1 when parsing succeeds, 3 when the parse returns null, and 2
 * for a non-200 status or any exception.
 */
package cn.com.landania.mbank.activity.eshop;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.util.NetUtil;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

final class FavoritesLoadThread extends Thread {
	final EshopMerchantListActivity activity;

	FavoritesLoadThread(EshopMerchantListActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		int i;
		// When nothing is stored, the default "first" splits into a one-element array, so the
		// request is still sent with that single value.
		activity.shareMerchant = activity.collectPrefs.getString(
				"shareMerchan", "first");
		activity.typeNames = activity.shareMerchant.split("-");
		i = activity.typeNames.length;
		try {
			activity.resultArray = new JSONArray();
			// The ids are copied into the JSON array in stored order.
			for (int j = 0; j <= i - 1; j++)
				activity.resultArray.put(j, activity.typeNames[j]);

			// The list is cleared before the request, so after a failure it stays empty. The adapter
			// reads it, so the clear runs on the UI thread, ahead of the result message, and is
			// notified there.
			activity.merchantHandler.post(new Runnable() {
				public void run() {
					activity.merchantList.clear();
					activity.adapter.notifyDataSetChanged();
				}
			});
			activity.resultJson = new JSONObject();
			activity.resultJson.put("pageNo", 1);
			// pageSize equals the number of ids, so all favorites are requested on one page. For
			// example, "a-b-c" gives pageNo 1, pageSize 3 and merchId ["a","b","c"].
			activity.resultJson.put("pageSize", activity.resultArray.length());
			activity.resultJson.put("merchId", activity.resultArray);
			AppLog.d(activity.logTag, (new StringBuilder("收藏jsonObject:"))
					.append(activity.resultJson).toString());
			String url = UrlManager.buildServerUrl("ESHOP_MERCHANT_COLLECT_URL");
			url = url.replace(
					"@mobileMac",
					AndroidUtil.getCachedDeviceId(activity.context
							.getApplicationContext()));
			AppLog.d(activity.logTag, (new StringBuilder("收藏 url:")).append(url)
					.toString());
			HttpPost httpPost = new HttpPost(url);
			// The JSON body is sent as a UTF-8 string entity.
			StringEntity stringEntity = new StringEntity(
					activity.resultJson.toString(), "UTF-8");
			httpPost.setEntity(stringEntity);
			HttpResponse httpResponse = NetUtil.getHttpClient().execute(
					httpPost);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			// Only status 200 reads and parses the body. Any other status sends message 2 without
			// touching the response entity.
			if (statusCode == 200) {
				String responseJson = EntityUtils.toString(httpResponse.getEntity());
				AppLog.d("tag", (new StringBuilder("返回的JSON str:")).append(responseJson)
						.toString());
				activity.merchantBeans = XmlParser.parseShopList(responseJson);
				if (activity.merchantBeans == null)
					activity.merchantHandler.sendEmptyMessage(3);
				else
					activity.merchantHandler.sendEmptyMessage(1);
			} else {
				activity.merchantHandler.sendEmptyMessage(2);
			}
		} catch (Exception exception) {
			activity.merchantHandler.sendEmptyMessage(2);
		}
	}
}
