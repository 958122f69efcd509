/*
 * Service that takes a PushData extra, usually from a tapped notification built by
 * PushMsgReceiver. For a message it already knows, it clears the message-center red dot, then
 * opens the matching screen. Intents carrying push_data_is_need_request set to true pass through
 * without action.
 */
package cn.com.landania.mbank.xw.push;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.AppManager;
import cn.com.landania.mbank.MainActivity;
import cn.com.landania.mbank.activity.MBankMainView;
import cn.com.landania.mbank.activity.YTActivity;
import cn.com.landania.mbank.monitor.CMBCMonitorService;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.push.PushData;
import cn.com.brinevik.mbank.config.JumpUtil;
import cn.com.brinevik.mbank.util.StringUtil;

public class CmbcPushService extends Service {
	private Handler handler = new ServiceHandler(this);

	@Override
	public void onCreate() {
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		AppLog.debug("CmbcPushService", "Received start id " + startId + ": "
				+ intent);
		// Restarts under START_STICKY can deliver a null intent, hence the check.
		if (intent != null) {
			PushData data = intent.getParcelableExtra("push_data");
			if (data != null) {
				// 是否需要请求服务端
				boolean isNeedRequestSever = intent.getBooleanExtra("push_data_is_need_request", false);
				if (!isNeedRequestSever) {
					if (data != null && !TextUtils.isEmpty(data.msgType)) {
						String msgClientId = GlobalConfig.getInstance(getApplicationContext()).getString("msgClientId", "msgDefaultId");
						if (StringUtil.isNotEmpty(data.infoId)) {
							MsgCenterInfo info = MsgCenterStore.getInfo(data.infoId, msgClientId);
							// A stored time marks the entry as already updated by a push; opening
							// it hides the red dot, saves the change, reloads the cache and
							// broadcasts so that visible lists refresh.
							if (info != null && StringUtil.isNotEmpty(info.getTime())) {
								// 如果不为空，就是改消息已经被更新过。点击后把小红点去掉
								info.setIsShowRed("0");
								MsgCenterStore.updateInfo(info);
								MsgCenterStore.loadCache(msgClientId);
								// 通知红点更新
								Intent intentBroadCast = new Intent();
								intentBroadCast.setAction("com.cn.ReceiveBroadCast");
								sendBroadcast(intentBroadCast);
							}
						}
							
						// With no tracked activity, the app is launched through MainActivity with
						// a launch_flag. Otherwise the push is routed inside the running app, by
						// JumpUtil when monitoring is enabled or by a new MBankMainView.
						YTActivity currentActivity = AppManager.getInstance().getActivity();
						if (currentActivity == null) {
							// 没有激活Activity，启动主页面
							Intent i = new Intent(getApplicationContext(), MainActivity.class);
							i.putExtra("push_data", data);
							i.putExtra("launch_flag", "push_data");
							// Starting an activity from a Service context requires
							// FLAG_ACTIVITY_NEW_TASK.
							i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(i);
						} else {
							if (CMBCMonitorService.isEnabled()) {
								JumpUtil jumpUtil = new JumpUtil();
								jumpUtil.handleAction(currentActivity, data);
							} else {
								// 有激活Activity，启动新页面
								Intent i = new Intent(getApplicationContext(), MBankMainView.class);
								i.putExtra("push_data", data);
								i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(i);
							}
						}
					}
				}
			}
		}
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
