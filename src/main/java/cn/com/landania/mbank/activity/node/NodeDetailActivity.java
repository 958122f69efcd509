/*
 * Shows one queue ticket for a node: node name, service, ticket number, wait count and time. These
 * values come from the launching intent when its "state" extra is "nodeState" or "queueState". The
 * title bar has a back button and a refresh button wired to DetailClickListener. onCreate also
 * loads the stored "NodeInfo" queue list and drops entries whose print time equals the moment the
 * activity was built. sendQueueQuery joins the remaining entries into one JSON request and runs
 * RefreshRequestRunnable on a new thread after showing the loading indicator.
 */
package cn.com.landania.mbank.activity.node;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.R;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.brinevik.mbank.bean.QueueItem2;
import cn.com.brinevik.mbank.bean.UserSession;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.config.CommonUtil;
import cn.com.brinevik.mbank.views.FiveButtonMenuView;
import cn.com.brinevik.mbank.views.FourButtonMenuView;
import cn.com.brinevik.mbank.views.TitleBarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.apache.http.client.HttpClient;
import org.json.JSONObject;

public class NodeDetailActivity extends YTActivity {
	static HttpClient httpClient = null;
	TextView nodeNameView;
	TextView serviceNameView;
	TextView queueNumView;
	TextView waitNumView;
	TextView detailTimeView;
	String nodeName;
	final String className = getClass().getName();

	/**
	 * Replaced in onCreate by the stored list, which sendQueueQuery then reads.
	 */
	List nodeInfoList = new ArrayList();
	/**
	 * Read once at construction, so the print-time filter in onCreate compares against the
	 * creation time rather than a fresh clock reading.
	 */
	private Calendar calendar = Calendar.getInstance();
	/**
	 * Second-precision pattern that the filter compares with each print time once its fraction is
	 * cut off.
	 */
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
	Handler handler = new DetailHandler(this);

	// Joins the stored queue items into a "|" separated query and sends it in the background.
	static void sendQueueQuery(NodeDetailActivity activity) {
		String orgNums = "";
		String ids = "";
		String printTimes = "";
		String userIds = "";
		String queueNums = "";
		// Each field builds its own string with a trailing "|" after every item. For two items
		// with queue numbers A01 and A02, queueNums becomes "A01|A02|".
		for (int i = 0; i < activity.nodeInfoList.size(); i++) {
			orgNums = orgNums + ((QueueItem2) activity.nodeInfoList.get(i)).orgNum + "|";
			ids = ids + ((QueueItem2) activity.nodeInfoList.get(i)).id + "|";
			printTimes = printTimes + ((QueueItem2) activity.nodeInfoList.get(i)).printTime + "|";
			userIds = userIds + ((QueueItem2) activity.nodeInfoList.get(i)).iserId + "|";
			queueNums = queueNums + ((QueueItem2) activity.nodeInfoList.get(i)).queueNum + "|";
		}
		JSONObject object = new JSONObject();
		try {
			// Cutting the last character drops the trailing "|". With an empty list every string
			// is empty, so substring(0, -1) throws, the catch prints the error and no request is
			// sent.
			object.put("strOrgNum", orgNums.substring(0, orgNums.length() - 1));
			object.put("id", ids.subSequence(0, ids.length() - 1));
			object.put("dtPrintTime", printTimes.substring(0, printTimes.length() - 1));
			object.put("iserID", userIds.substring(0, userIds.length() - 1));
			object.put("strQueueNum", queueNums.subSequence(0, queueNums.length() - 1));
			String request = object.toString();
			AppLog.info(activity.className, request);
			// The indicator is shown before the thread starts, so it is up while the request runs.
			activity.showLoading();
			new Thread(new RefreshRequestRunnable(activity, request)).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.node_detail);
		currentActivity = this;
		serviceNameView = (TextView) findViewById(R.id.node_detail_service);
		nodeNameView = (TextView) findViewById(R.id.node_detail_name);
		queueNumView = (TextView) findViewById(R.id.node_detail_queue_num);
		waitNumView = (TextView) findViewById(R.id.node_detail_wait_num);
		detailTimeView = (TextView) findViewById(R.id.node_detail_time);

		Bundle b = this.getIntent().getExtras();
		// 得到数据
		if (b != null) {
			// Only "nodeState" and "queueState" fill the detail fields. Any other state leaves
			// them as laid out, apart from the node name.
			String temp = b.getString("state");

			nodeName = b.getString("nodeName");
			nodeNameView.setText(nodeName);
			AppLog.info(className, "排号界面传过来的网点名称:" + nodeName);
			if ("nodeState".equals(temp)) {
				String serviceName = b.getString("serviceName");
				String queueNum = b.getString("queueNum");
				int waitNum = b.getInt("waitNum");
				String detailTime = b.getString("detailTime");
				serviceNameView.setText(serviceName);
				queueNumView.setText(queueNum);
				waitNumView.setText(String.valueOf(waitNum));
				// Drops everything from the last "." on, so "12:30:45.0" shows as "12:30:45". A
				// blank or dot-free time is shown unchanged.
				if (StringUtils.isNotBlank(detailTime)
						&& detailTime.contains(".")) {
					detailTimeView.setText(detailTime.substring(0,
							detailTime.lastIndexOf(".")));
				} else {
					detailTimeView.setText(detailTime);
				}
			} else if ("queueState".equals(temp)) {
				String serviceName = b.getString("serviceName");
				String queueNum = b.getString("queueNum");
				int waitNum = b.getInt("waitNum");
				String detailTime = b.getString("detailTime");
				serviceNameView.setText(serviceName);
				queueNumView.setText(queueNum);
				waitNumView.setText(String.valueOf(waitNum));
				// Same trimming as above but without the blank check, so this branch expects
				// detailTime to be present.
				if (detailTime.contains(".")) {
					detailTimeView.setText(detailTime.substring(0,
							detailTime.lastIndexOf(".")));
				} else {
					detailTimeView.setText(detailTime);
				}
			}
		}

		LinearLayout titleBarLayout = (LinearLayout) findViewById(R.id.title_layout);
		TitleBarView titleBarView = new TitleBarView(currentActivity);
		titleBarLayout.addView(titleBarView.createView());
		titleBarView.setTitle("排号详情");
		titleBarView.setLeftButton(R.drawable.arrow_back, "");
		titleBarView.setRightText(null);
		titleBarView.setLeftClickListener(backClickListener);

		titleBarView.setRightButton(R.drawable.btn_normal, "刷新");
		titleBarView.setRightClickListener(new DetailClickListener(this));

		LinearLayout menuLayout = (LinearLayout) findViewById(R.id.bottom_menu);
		if (AppConfig2.debugMode) {
			FiveButtonMenuView fiveMenuView = new FiveButtonMenuView(currentActivity);
			menuLayout.addView(fiveMenuView.createView(UserSession.getInstance()
					.getMenuState()));
		} else {
			FourButtonMenuView fourMenuView = new FourButtonMenuView(currentActivity);
			menuLayout.addView(fourMenuView.createView(UserSession.getInstance()
					.getMenuState()));
		}
		nodeInfoList = CommonUtil.loadQueueList(this, "NodeInfo");
		int mubiao = 0;
		// mubiao is the cut point: the whole length, or the index of the last "." when there is
		// one. A print time ending in "45.0" is therefore compared up to "45".
		for (int i = 0; i < nodeInfoList.size(); i++) {
			mubiao = ((QueueItem2) nodeInfoList.get(i)).printTime.length();
			if (((QueueItem2) nodeInfoList.get(i)).printTime.contains(".")) {
				mubiao = ((QueueItem2) nodeInfoList.get(i)).printTime.lastIndexOf(".");
			}
			if (((QueueItem2) nodeInfoList.get(i)).printTime.substring(0, mubiao).equals(
					dateFormat.format(calendar.getTime()))) {
				// After a removal the next item shifts into slot i, so i is stepped back to check
				// that item too.
				nodeInfoList.remove(i);
				i--;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Cleared on destroy so these references are not kept after the screen closes.
		currentActivity = null;
		nodeInfoList = null;
		calendar = null;
		this.finish();
		super.onDestroy();
	}
}
