/*
 * Runs off the UI thread. It fills the fund URL's placeholders, then fetches and parses the XML
 * into activity.fundInfo. It tells FundActivityHandler with message 1 when parsing gave a result
 * and message 2 when it gave null.
 */
package cn.com.landania.mbank.activity.finance;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.config.UrlManager;
import cn.com.brinevik.mbank.util.AndroidUtil;
import cn.com.brinevik.mbank.xml.XmlClient;
import cn.com.brinevik.mbank.xml.bean.XmlParser;

import java.net.URLEncoder;

/**
 * 基金查询线程.
 */
final public class FundNavLoadThread extends Thread {
	final MBankFundActivity activity;

	public FundNavLoadThread(MBankFundActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		// Page size is fixed at 8 and page 1 is requested. The search strings are URL-encoded; the
		// output then holds no '$' or '\', which replaceAll would otherwise treat specially in the
		// replacement.
		String requestUrl = UrlManager.buildServerUrl("SERVER_FUND_URL").replace("@mobileMac", AndroidUtil.getCachedDeviceId(this.activity.context.getApplicationContext())).replaceAll(
				"@pageSize", "8").replaceAll("@pageNo", "1")
				.replaceAll("@fundCode",
						URLEncoder.encode(activity.startDate)).replaceAll(
						"@fundName",
						URLEncoder.encode(activity.endDate));
		AppLog.debug(activity.logTag, "基金净值请求的url:" + requestUrl);
		String rsp = XmlClient.fetchXml(requestUrl);
		AppLog.debug(activity.logTag, "基金净值返回的报文:"
				+ rsp);
		// 解析xml
		activity.fundInfo = XmlParser.parseMessageList(rsp);
		if (activity.fundInfo == null) {
			AppLog.debug(activity.logTag,
					"基金净值" + "没查到数据.");
			activity.handler.sendEmptyMessage(2);
		} else {
			AppLog.debug(activity.logTag, "基金净值"
					+ String.valueOf(activity.fundInfo));
			activity.handler.sendEmptyMessage(1);
		}
	}
}
