/*
 * Content observer that watches the SMS store and passes a verification code to WebViewActivity.
 * On each change it queries unread incoming messages from the last hour, newest first, and looks
 * only at the newest row. If that message came from the fixed sender address, it extracts a
 * six-digit code and hands it to setSmsCode. The cursor is closed in finally, even after a failed
 * query.
 */
package cn.com.landania.mbank.activity.account;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import cn.com.landania.mbank.AppLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 收短信的监听器
 */
final class SmsCodeObserver extends ContentObserver {
	final WebViewActivity activity;
	public SmsCodeObserver(WebViewActivity webViewActivity,
			Handler handler) {
		super(handler);
		this.activity = webViewActivity;
		this.handler = handler;
	}

	private Handler handler = null;

	@Override
	public final void onChange(boolean selfChange) {
		super.onChange(selfChange);
		Cursor cursor = null;
		try {
			ContentResolver cr = activity.getContentResolver();
			final String[] projection = new String[] { "body", "date",
					"address" };
			// The window is one hour, so 1000 * 60 * 60 = 3600000 ms is subtracted from now;
			// read=0 and type=1 limit the query to unread received messages.
			final String where = " date >  "
					+ (System.currentTimeMillis() - 1000 * 60 * 60)
					+ " and read=0 and protocol=0 and type=1 ";
			cursor = cr.query(WebViewActivity.smsUri, projection, where,
					null, "date desc");
			if (cursor == null) {
				return;
			} else {
				while (cursor.moveToNext()) {
					String address = cursor.getString(cursor
							.getColumnIndex("address"));
					String body = cursor.getString(cursor.getColumnIndex("body"));
					if (address == null || body == null) {
						break;
					}
					String code = null;
					if ("95568".equals(address)) {
						// Works in two passes: first it finds 验证码, then non-digits, then exactly
						// six digits with no seventh digit after them, so 验证码为:123456。 matches
						// 验证码为:123456; the second pass then takes 123456 out of that match.
						Pattern p = Pattern
								.compile("验证码\\D*\\d{6}(?!\\d)");
						Matcher m = p.matcher(body);
						if (m.find()) {
							String tempCodeCompare = m.group(0);
							if (tempCodeCompare != null
									&& !""
											.equals(tempCodeCompare)) {
								p = Pattern.compile("\\d{6}");
								m = p.matcher(tempCodeCompare);
								if (m.find()) {
									code = m.group(0);
								}
							}
						}
					}
					if (code != null && !"".equals(code)) {
                        WebViewActivity.setSmsCode(activity, code);
					}
					// The loop breaks after the first row whether or not a code was found, so only
					// the newest message is checked.
					break;
				}
			}
		} catch (Exception e) {
			AppLog.exception("SmsObserver", "getSmsFromDB failed", e);
		} finally {
			try {
				if (cursor != null) {
					cursor.close();
				}
			} catch (Exception e) {
				AppLog.exception("SmsObserver", "onChange error", e);
			}
		}
	}
}
