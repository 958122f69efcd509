package cn.com.landania.mbank.activity.node;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.com.landania.mbank.AppLog;
import cn.com.brinevik.mbank.xml.XmlParser;
import cn.com.brinevik.mbank.xml.bean.LocationResult;

/**
 * Runs the network query on the looper it is given. Code 1 reports to the list handler; code 2
 * passes the results to a new MapLoadHandler.
 */
final class NodeQueryHandler2 extends Handler {
	final AtmQueryActivity activity;

	public NodeQueryHandler2(AtmQueryActivity atmController, Looper looper) {

		super(looper);
		activity = atmController;
		AppLog.log(activity.className, "构造nodeHandler中...");
	}

	public final void handleMessage(Message msg) {
		AppLog.log(activity.className, "nodeHandler处理msg中，msg.what是:" + msg.what);
		if (activity.activity.isFinishing()) {
			AppLog.log(activity.className, "在函数handleMessage中 ctx is finishing");
			return;
		}
		try {
			String urlString = activity.getQueryUrl();

			AppLog.log(activity.className, "在函数handleMessage nodeHandler得到的url是" + urlString);
			final String responseString = XmlParser
					.fetchResponse(urlString);

			AppLog.log(activity.className, "在函数handleMessage中 接收到的服务器msg为:" + responseString);
			activity.responseBean = cn.com.brinevik.mbank.xml.bean.XmlParser.parseLocations(
					responseString, activity.activity);
			// A null parse reports "no data" and ends here.
			if (null == activity.responseBean) {
				activity.responseBean = new LocationResult();
				AppLog.log(activity.className, "在函数handleMessage中 解析得到的pageination为null");
				if (msg.what == 1) {
					activity.handler.sendEmptyMessage(2);
				} else if (msg.what == 2) {
					activity.mapHelper = new MapLoadHandler(activity,
							activity.mapThread.getLooper());
					activity.mapHelper.sendEmptyMessage(2);
				}
				return;
			}
			activity.pagination.setPageNo(activity.responseBean.getPageNo());
			activity.pagination.setTotalCount(activity.responseBean
					.getTotalCount());
			activity.pagination.setTotalPageCount(activity.responseBean
					.getTotalPageCount());
			// Results are appended, so each page adds to those already in items. The UI handler
			// appends them on the thread the list is drawn on; arg1 2 asks it to load the map of
			// them afterwards.
			AppLog.log(activity.className, "在函数handleMessage中 消息处理完毕，当前的nodes是"
					+ activity.responseBean.getLocations());

			// 发送消息机构数据加载完到主UI线程
			if (msg.what == 1) {
				activity.handler.obtainMessage(1, 1, 0, activity.responseBean.getLocations()).sendToTarget();
			} else if (msg.what == 2) {
				// The list shows the same nodes as the map.
				activity.handler.obtainMessage(1, 2, 0, activity.responseBean.getLocations()).sendToTarget();
			}
		} catch (Exception e) {
			AppLog.log(activity.className, "在函数handleMessage中catch到异常:" + e);

			if (msg.what == 1) {
				activity.handler.sendEmptyMessage(3);
			} else if (msg.what == 2) {
				activity.mapHelper = new MapLoadHandler(activity,
						activity.mapThread.getLooper());
				activity.mapHelper.sendEmptyMessage(3);
			}
		}
	}
}
