/*
 * Handler on the constructing thread's looper that calls the activity's completion callback for
 * message 10 and ignores every other code.
 */
package cn.com.landania.mbank.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 视图刷新处理Handler
 */
final class ViewRefreshHandler extends Handler
{

	/**外部类对象引用*/
	final YTActivity activity;

	ViewRefreshHandler(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 10:
		{
			this.activity.completionCallback.onComplete();
			break;
		}
		}
	}
}
