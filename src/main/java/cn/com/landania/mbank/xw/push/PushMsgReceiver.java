/*
 * Handles push broadcasts told apart by the integer action extra: 10001 carries a JSON payload and
 * 10002 a client id. A payload updates the matching message-center entry and sends a refresh
 * broadcast. Depending on the message type, it then posts a notification, posts one only for a
 * known menu, or forwards the data to CmbcPushService. A tapped notification reopens
 * CmbcPushService with the same data.
 */
package cn.com.landania.mbank.xw.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.cache.PrefUtils;
import cn.com.landania.mbank.db.menu.MenuDao;
import cn.com.landania.mbank.msgcenter.MsgCenterInfo;
import cn.com.landania.mbank.msgcenter.MsgCenterStore;
import cn.com.landania.mbank.prefs.GlobalConfig;
import cn.com.landania.mbank.push.PushData;
import cn.com.landania.mbank.push.PushManager;
import cn.com.landania.mbank.xw.R;
import cn.com.brinevik.mbank.config.AppConfig2;
import cn.com.brinevik.mbank.util.StringUtil;

public class PushMsgReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle extras = intent.getExtras();
		switch (extras.getInt("action")) {
		case 10001:
			// 获取透传数据
			byte[] payload = extras.getByteArray("payload");
			if (payload != null) {
				// Decoded with the platform default charset.
				String data = new String(payload);
				AppLog.info("PushMsgReceiver", "json is " + data);
				PushData pushData = PushData.fromJson(data);
                String msgClientId = GlobalConfig.getInstance(context).getString("msgClientId", "msgDefaultId");
				// fromJson gives null for a payload that is not JSON; a message with no infoId has no
				// message-center entry (as in CmbcPushService).
				MsgCenterInfo info = pushData == null || StringUtil.isEmpty(pushData.infoId) ? null
						: MsgCenterStore.getInfo(pushData.infoId, msgClientId);
				if (info != null) {
					String pushMsgId = pushData.msgId;
					String infoMsgId = info.getMsgId();
					// Only a new message id changes the entry: with stored id "5" and pushed id
					// "6", the red dot is set and the entry takes id "6", while a repeat of "6"
					// leaves the entry untouched.
					if (StringUtil.isEmpty(infoMsgId) || !infoMsgId.equals(pushMsgId)) {
						info.setIsShowRed("1");
						info.setMsgId(pushMsgId);
						// 如果时间不一样就把native_status 置为1 (未读)
						if (!TextUtils.equals(pushData.time, info.getTime())) {
							info.setNativeStatus("1");
						}
						info.setTime(pushData.time);
						MsgCenterStore.updateInfo(info);
						MsgCenterStore.loadCache(msgClientId);
					}
				}

				// Sent for every payload, even when no entry changed.
				Intent intentBroadCast = new Intent();
				intentBroadCast.setAction("com.cn.ReceiveBroadCast");
				context.sendBroadcast(intentBroadCast);
				if (pushData != null && !TextUtils.isEmpty(pushData.msgType)) {
					AppLog.info("PushMsgReceiver",
							"msg type is " + pushData.msgType);
					if (pushData.msgType.equals("2")
							|| pushData.msgType.equals("4")) {
						String menuId = pushData.menuId;
						if (!TextUtils.isEmpty(menuId)) {
							// Refreshes the menu cache before the lookup, so whether a
							// notification appears depends on the current menu list.
							MenuDao.refreshCache();
							if (MenuDao.findMenu(menuId) != null) {
								AppLog.info("PushMsgReceiver", "menu id is "
										+ menuId);
								showNotification(context, pushData);
							}
						}
					} else if (pushData.msgType.equals("3")) {
						Intent i = new Intent(context, CmbcPushService.class);
						i.putExtra("push_data", pushData);
						// Type 3 shows no notification; it is forwarded with the request flag set.
						i.putExtra("push_data_is_need_request", true);
						context.startService(i);
					}else {
						showNotification(context, pushData);
					}
				}
			}

			break;

		case 10002:
			// 获取ClientID(CID)
			String cid = extras.getString("clientid");
			AppLog.info("PushMsgReceiver", "clientid is " + cid);
			PushManager.getInstance().setClientId(cid);
			break;

		default:
			break;
		}
	}

	private static void showNotification(Context context, PushData data) {
		if (context == null || data == null
				|| TextUtils.isEmpty(data.title)) {
			return;
		}
		// The stored counter is used as read and then advanced: reads of 1001 to 1004 store the
		// next value, and a read of 1005 stores 1001. So ids run 1001 through 1005, and the sixth
		// notification replaces the first.
		final int MIN_NOTIFICATION_ID = 1001;
		final int MAX_NOTIFICATION_ID = 1004;
		int notificationId = PrefUtils.getInt(context, "notification_id",
				MIN_NOTIFICATION_ID);
		if (notificationId > MAX_NOTIFICATION_ID) {
			PrefUtils
					.putInt(context, "notification_id", MIN_NOTIFICATION_ID);
		} else {
			PrefUtils.putInt(context, "notification_id", notificationId + 1);
		}

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// 实例化Notification
		Notification notification = new Notification();
		// 设置通知图标
		notification.icon = R.drawable.message_notification_icon;
		// 设置通知摘要
		notification.tickerText = data.title;
		// 点击后自动清除
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// 判断是否需要声音和震动
		if (data.soundFlag != null && data.soundFlag.equals("1")) {
			notification.defaults |= Notification.DEFAULT_SOUND;// 添加默认声音
			notification.defaults |= Notification.DEFAULT_VIBRATE;// 添加默认震动
		}

		Intent intent = new Intent(context, CmbcPushService.class);
		intent.putExtra("push_data", data);
		// Using the notification id as the request code keeps one PendingIntent per slot, and
		// FLAG_UPDATE_CURRENT swaps in the new data when a slot is reused. The intent has no
		// request flag, so CmbcPushService reads it as false and opens the message.
		PendingIntent pendingIntent = PendingIntent.getService(context,
				notificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// 点击后状态栏中显示的标题
		String contentTitle;
		// Debug builds use a separate title string; other builds use the app name.
		if (AppConfig2.debugMode) {
			contentTitle = context
					.getString(R.string.notification_content_title);
		} else {
			contentTitle = context.getString(R.string.app_name);
		}
		// 点击后状态栏中显示的正文
		String contentText = data.title;
		// 设置通知正文
		notification.setLatestEventInfo(context, contentTitle, contentText,
				pendingIntent);
		manager.notify(notificationId, notification);
	}

}
