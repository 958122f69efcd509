package cn.com.landania.mbank.download;

import android.app.Notification;
import android.content.Context;
import android.text.TextUtils;

import cn.com.landania.mbank.activity.ProgressNotification;
import cn.com.landania.mbank.db.download.DownloadDbHandler;
import cn.com.landania.mbank.db.download.DownloadState;
import cn.com.brinevik.mbank.xml.bean.AppVersionCheckResultBean;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 下载管理: keeps one task per URL (DownloadTask2 for files and resources, UpgradeTask for the
 * app upgrade), runs them on a small thread pool and answers what is known about a URL, from the
 * running task or else from table_download (DownloadDbHandler).
 */
public final class DownloadManager {

	private static DownloadManager instance;

	private final Context context;

	/** url -> task started in this process */
	private final HashMap<String, DownloadTask> tasks = new HashMap<String, DownloadTask>();

	/** url -> the task's last submission; not done while it is queued or running */
	private final HashMap<String, Future<?>> futures = new HashMap<String, Future<?>>();

	private final ThreadPoolExecutor executor;

	private DownloadManager(Context context) {
		this.context = context;
		// 最多同时下载3个任务, idle threads end after a minute
		this.executor = new ThreadPoolExecutor(3, 3, 60L, TimeUnit.SECONDS,
				new LinkedBlockingQueue<Runnable>());
		this.executor.allowCoreThreadTimeOut(true);
	}

	public static synchronized DownloadManager getInstance(Context context) {
		if (instance == null) {
			instance = new DownloadManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * 下载资源文件 to a path of its own under the external root dir; md5 is checked when the file
	 * is complete. A download stored in table_download carries on from where it stopped, and one
	 * stored as finished reports success at once while its file is there.
	 */
	public synchronized void download(String url, String md5, DownloadListener listener) {
		startFileTask(url, md5, null, listener);
	}

	/**
	 * 下载文件 to filePath. A download of url stored in table_download keeps its own path and
	 * carries on from where it stopped.
	 */
	public synchronized void downloadFile(String url, String filePath, DownloadListener listener) {
		startFileTask(url, null, filePath, listener);
	}

	private void startFileTask(String url, String md5, String filePath, DownloadListener listener) {
		DownloadTask task = tasks.get(url);
		if (task != null && isActive(url)) {
			task.setListener(listener);
		} else {
			// A new task, from the stored row when there is one: table_download holds what is
			// on disk now (callers delete rows and files they find wrong).
			cn.com.landania.mbank.db.download.DownloadTask info = queryStored(url);
			if (info == null) {
				info = new cn.com.landania.mbank.db.download.DownloadTask();
				info.url = url;
				info.md5 = md5;
				info.fileName = filePath;
			}
			task = new DownloadTask2(context, info, listener);
			tasks.put(url, task);
		}
		if (!TextUtils.isEmpty(md5)) {
			// DownloadTask keeps the expected MD5 under the name redirectUrl
			task.updateUrl(md5);
		}
		submit(url, task);
	}

	/**
	 * 下载升级包 (full APK, or the patch when the version info offers one). md5 is the MD5 of the
	 * full package, "" for none.
	 */
	public synchronized void startDownload(AppVersionCheckResultBean versionInfo, String md5,
			DownloadListener listener) {
		String url = versionInfo.getUrl();
		DownloadTask task = tasks.get(url);
		if (task == null) {
			cn.com.landania.mbank.db.download.DownloadTask info = new cn.com.landania.mbank.db.download.DownloadTask();
			info.url = url;
			info.md5 = md5;
			task = new UpgradeTask(context, versionInfo, info, listener);
			tasks.put(url, task);
		} else {
			task.setListener(listener);
		}
		submit(url, task);
	}

	/** Queues the task unless it is queued or running already. */
	private void submit(String url, DownloadTask task) {
		if (isActive(url)) {
			return;
		}
		if (task.listener != null) {
			task.listener.onStart();
		}
		futures.put(url, executor.submit(task));
	}

	private boolean isActive(String url) {
		Future<?> future = futures.get(url);
		return future != null && !future.isDone();
	}

	/** 继续下载 a task that was paused. */
	public synchronized void resume(String url) {
		DownloadTask task = tasks.get(url);
		if (task != null && task.getStatus() == DownloadState.PAUSE) {
			submit(url, task);
		}
	}

	/**
	 * Tells the task's listener where the download stands: progress while it waits, runs or is
	 * paused, the error code after a failure. A finished task is run again, which reports success
	 * at once when the file is still there and downloads it again when it is not.
	 */
	public synchronized void refreshState(String url) {
		DownloadTask task = tasks.get(url);
		if (task == null) {
			return;
		}
		DownloadState state = task.getStatus();
		if (state == DownloadState.SUCCESS) {
			submit(url, task);
		} else if (task.listener != null) {
			if (state == DownloadState.FAILED) {
				task.listener.onFailed(task.errorCode);
			} else if (state != DownloadState.CANCELED) {
				task.listener.onProgress(task.getInfo().progress);
			}
		}
	}

	/** 暂停下载: a running file download stops and keeps what it has for a later resume. */
	public synchronized void pauseDownload(String url) {
		DownloadTask task = tasks.get(url);
		if (task instanceof DownloadTask2) {
			((DownloadTask2) task).pause();
		}
	}

	public synchronized void pause(String url) {
		pauseDownload(url);
	}

	/**
	 * 停止下载: pauses the task, and one still waiting in the queue is taken out of it. The
	 * listener hears onStop.
	 */
	public synchronized void stopDownload(String url) {
		DownloadTask task = tasks.get(url);
		if (task == null) {
			return;
		}
		pauseDownload(url);
		// A running task stays active until it has stopped, so it is not started twice.
		Future<?> future = futures.get(url);
		if (future != null && executor.remove((Runnable) future) && future.cancel(false)) {
			task.getInfo().state = DownloadState.PAUSE;
		}
		if (task.listener != null) {
			task.listener.onStop();
		}
	}

	/**
	 * 取消下载: the task stops and is forgotten (a file download also drops its table_download
	 * row). The listener hears onStop.
	 */
	public synchronized void cancelDownload(String url) {
		DownloadTask task = tasks.remove(url);
		if (task == null) {
			return;
		}
		task.cancel();
		Future<?> future = futures.remove(url);
		if (future != null && future.cancel(false)) {
			// never started, so the task cannot mark itself
			task.markCanceled();
		}
		if (task.listener != null) {
			task.listener.onStop();
		}
	}

	/** Progress notification updated while the task runs. */
	public synchronized void setNotification(String url, ProgressNotification progressNotification) {
		DownloadTask task = tasks.get(url);
		if (task != null) {
			task.setProgressNotification(progressNotification);
		}
	}

	/** Notification shown when the task finishes with no listener attached. */
	public synchronized void showNotification(String url, Notification notification) {
		DownloadTask task = tasks.get(url);
		if (task != null) {
			task.setNotification(notification);
		}
	}

	public synchronized void bindNotification(String url, Notification notification) {
		showNotification(url, notification);
	}

	/**
	 * 查询下载信息: the task of this process for url, else the row stored in table_download, else
	 * null. fileName is the local file, state the download state.
	 */
	public synchronized cn.com.landania.mbank.db.download.DownloadTask getTask(String url) {
		DownloadTask task = tasks.get(url);
		if (task != null) {
			return task.getInfo();
		}
		return queryStored(url);
	}

	public cn.com.landania.mbank.db.download.DownloadTask getDownloadTask(String url) {
		return getTask(url);
	}

	public cn.com.landania.mbank.db.download.DownloadTask queryTask(String url) {
		return getTask(url);
	}

	public cn.com.landania.mbank.db.download.DownloadTask queryByUrl(String url) {
		return getTask(url);
	}

	private static cn.com.landania.mbank.db.download.DownloadTask queryStored(String url) {
		List stored = DownloadDbHandler.queryAllTasks();
		for (int i = 0; i < stored.size(); i++) {
			cn.com.landania.mbank.db.download.DownloadTask info = (cn.com.landania.mbank.db.download.DownloadTask) stored.get(i);
			if (info.url != null && info.url.equals(url)) {
				return info;
			}
		}
		return null;
	}
}
