/*
 * Loading listener that shows a long toast with the cache_full_but_not_logged_in string on the
 * current activity whenever onMessage is called.
 */
package cn.com.landania.mbank.activity;

import android.widget.Toast;

import cn.com.landania.mbank.R;
import cn.com.landania.mbank.cache.LoadingListener;

/**
 * Toast显示回调
 */
final class ToastShowCallback implements LoadingListener
{

	/**外部类对象引用*/
	final YTActivity activity;

	ToastShowCallback(YTActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public final void onMessage()
	{
		Toast.makeText(activity.currentActivity, R.string.cache_full_but_not_logged_in,
				Toast.LENGTH_LONG).show();
	}
}
