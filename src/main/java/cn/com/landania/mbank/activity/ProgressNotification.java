/*
 * Builds a separate Notification in the constructor and gives it a custom RemoteViews layout with
 * a progress bar starting at 0 and the text "0%". Callers post the object returned by
 * getNotification, not this wrapper. setProgress only rewrites the RemoteViews, so the
 * notification has to be posted again for the change to show.
 */
package cn.com.landania.mbank.activity;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import cn.com.landania.mbank.R;

public class ProgressNotification extends Notification {
	
	private Notification notification = null;

	public ProgressNotification(Context context, CharSequence tickerText, long when) {
		notification = new Notification(R.drawable.logo, tickerText, when);
		notification.contentView = new  RemoteViews(context.getPackageName(), R.layout.progress_notify);
		notification.contentView.setProgressBar(R.id.progress_bar, 100, 0, false);
		notification.contentView.setTextViewText(R.id.progress_text, "0%");
	}
	
	public final Notification getNotification(){
		return notification;
		
	}
	
	public final void setProgress(short percent){
		// Clamps to 0–100. Example: -5 becomes 0 and 130 becomes 100, while 42 sets the bar to 42
		// of 100 and the text to "42%".
		percent = percent < 0 ? 0 : percent > 100 ? 100 : percent;
		
		notification.contentView.setProgressBar(R.id.progress_bar, 100, percent, false);
		notification.contentView.setTextViewText(R.id.progress_text, percent + "%");
	}
}
