/*
 * Fetches one charge standard's detail on a background thread and turns it into group and child
 * data for an expandable list. It builds the request URL from a server template, the cached device
 * id and the activity's messageId. It parses the XML reply into charge types and posts the data to
 * the activity's handler. It then sends message 1 on success or message 2 on any failure,
 * including exceptions.
 */
package cn.com.landania.mbank.activity.charge;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlHttpClient;
import cn.com.brinevik.mbank.xml.bean.ChargeMessage;
import cn.com.brinevik.mbank.xml.bean.ChargeType;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChargeDetailLoadThread extends Thread {
	final ChargeDetailView detailView;
	
	ChargeDetailLoadThread(ChargeDetailView detailView) {
		super();
		this.detailView = detailView;
	}

	@Override
	public final void run() {
		try {
			// The template's placeholders are replaced textually, so a placeholder missing from it
			// is simply left out.
			String urlStr = UrlManager.buildServerUrl("SERVER_CHARGESTANDARD_CONTENT_URL");
			String mac = AndroidUtil.getCachedDeviceId(detailView.getApplicationContext());
			// Only the first page of 20 entries is requested. With messageId "7", the "@pricL2Id"
			// token becomes "7".
			String chargeUrl = urlStr.replace("@mobileMac", mac)
					.replace("@pricL2Id", detailView.messageId)
					.replace("@pageNo", "1").replace("@pageSize", "20");
			
			AppLog.debug(detailView.tag, detailView.title + "请求的url:" + chargeUrl);
			// A null result from parsing means the reply could not be turned into a message, and
			// it is reported as failure.
			ChargeMessage message = XmlParser.parsePricMesg(XmlHttpClient.request(chargeUrl));
			if (message == null) {
				detailView.handler.sendEmptyMessage(2);
				AppLog.error(detailView.tag, "加载资费标准数据失败!");
			} else {
				List messages =message.getTypes();
				if (messages != null && messages.size() > 0) {
					int amount = messages.size();
					final List groups = new ArrayList();
					final List children = new ArrayList();
					// Each charge type yields one group map, with its name under "title", and one
					// child list holding a single map, with its content under "contentView". For
					// example, three types give three groups, each with exactly one child.
					for(int i=0 ; i<amount ; i++){
						ChargeType standarType = (ChargeType) messages.get(i);
						Map groupmap = new HashMap();
						// 动态生成每个Item的内容
						groupmap.put("title", standarType.getName());
						groups.add(groupmap);
						List childList = new ArrayList();
						Map childMap = new HashMap();
						childMap.put("contentView", standarType.getContent());
						childList.add(childMap);
						children.add(childList);
					}
					// The adapter reads detailView's lists, so they grow on the UI thread, ahead of
					// message 1 whose notifyDataSetChanged shows the new entries.
					detailView.handler.post(new Runnable() {
						public void run() {
							detailView.groups.addAll(groups);
							detailView.children.addAll(children);
						}
					});
					AppLog.debug(detailView.tag, detailView.title + ",childs:"
							+ children);
					if (groups.size() <= 0 || children.size() <= 0) {
						detailView.handler.sendEmptyMessage(2);
					}
					detailView.handler.sendEmptyMessage(1);

				} else {
					// A message with no types or an empty type list counts as a failed load.
					detailView.handler.sendEmptyMessage(2);
					AppLog.error(detailView.tag, "加载资费标准数据失败!");
				}
			}
		} catch (Exception e) {
			// Any exception, from the network or the parser, becomes message 2, so the loading
			// indicator is still dismissed.
			detailView.handler.sendEmptyMessage(2);
			AppLog.exception(detailView.tag, detailView.title + "加载失败。", e);
		}
	}
}
