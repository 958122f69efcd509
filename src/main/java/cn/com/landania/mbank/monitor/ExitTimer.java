/*
 * This keeps at most one pending exit alarm, using static state. startExitTimer sets an RTC_WAKEUP
 * alarm that broadcasts to ExitBroadcastReciever 180 seconds later, and stopExitTimer cancels it.
 * While an alarm is pending, further starts do nothing, so the deadline is not pushed back.
 */
package cn.com.landania.mbank.monitor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import cn.com.landania.mbank.AppLog;
import cn.com.landania.mbank.ExitBroadcastReciever;

import java.util.Calendar;

public final class ExitTimer {
	
	public ExitTimer(){}

	public static void stopExitTimer() {
		try {
			if(started) {
				if(alarmManager!=null&&pendingIntent!=null)
						alarmManager.cancel(pendingIntent);
				// The flag is cleared even when there was nothing to cancel, so the next start
				// always sets a new alarm.
				started = false;
			}
		}catch(Exception e) {
			AppLog.error("AppAutoExit", "stopExitTimer error", e);
		}
	}
	
	public static void startExitTimer(Context context) {
		try {
			if(!started) {
				if(calendar==null)
					calendar = Calendar.getInstance();
				// The PendingIntent and AlarmManager come from the first context passed in and are
				// reused afterwards, so cancel targets the same intent.
				if(pendingIntent==null)
					pendingIntent = PendingIntent.getBroadcast(context, 0, new Intent(context, ExitBroadcastReciever.class), 0);
				if(alarmManager==null)
					alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
				calendar.setTimeInMillis(System.currentTimeMillis());
				// exit broadcast fires 180 seconds from now
				calendar.add(Calendar.SECOND, 180);
				alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
				started = true;
			}
		}catch(Exception e) {
			AppLog.error("AppAutoExit", "startExitTimer error", e);
		}
	}

	private static boolean started = false;
	private static PendingIntent pendingIntent = null;
	private static AlarmManager alarmManager = null;
	private static Calendar calendar = null;
}
