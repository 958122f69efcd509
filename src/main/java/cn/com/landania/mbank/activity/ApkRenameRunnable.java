/*
 * Makes sure the downloaded package ends in .apk and reports the path to the update activity's
 * handler as message 3. An existing path.apk is used as it is; otherwise the file is renamed to it
 * when possible.
 */
package cn.com.landania.mbank.activity;

import android.os.Message;

import cn.com.landania.mbank.AppLog;

import java.io.File;

/**
 * APK重命名
 */
final class ApkRenameRunnable implements Runnable
{

	/**外部类对象引用*/
	final AppUpdateActivity activity;
	/**APK路径*/
	final String apkPath;

	ApkRenameRunnable(AppUpdateActivity activity, String apkPath)
	{
		super();
		this.activity = activity;
		this.apkPath = apkPath;
	}

	@Override
	public final void run()
	{
		String apkPath = this.apkPath;
		try
		{
			File oldApkFile = new File(this.apkPath);
			File temp = new File(this.apkPath + ".apk");
			// An existing path.apk wins, so a repeated run does not rename again.
			if (temp.exists())
			{
				apkPath = this.apkPath + ".apk";
			}
			else if (oldApkFile.exists() && oldApkFile.renameTo(temp))
			{
				apkPath = this.apkPath + ".apk";
			}
			Message msg = new Message();
			msg.what = 3;
			msg.obj = apkPath;
			activity.handler.sendMessage(msg);
		}
		catch (Exception e)
		{
			// On any exception the path known so far is still sent, so the activity always gets
			// message 3.
			Message msg = new Message();
			msg.what = 3;
			msg.obj = apkPath;
			activity.handler.sendMessage(msg);
			AppLog.logException("AppUpdateActivity", e.getMessage(), e);
		}
	}
	
	
}
